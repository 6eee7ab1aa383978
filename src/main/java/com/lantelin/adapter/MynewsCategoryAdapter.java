/*
 * Shows the user's news categories as a list of checkbox rows and saves each toggle. The
 * constructor loads the category list once through MyNewsController. getView binds each row's name
 * and checked state from that list. Each checkbox click writes the new "true"/"false" flag both
 * through the controller and into the in-memory Category, which keeps the store and the list in
 * step.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.R;
import com.lantelin.cdnmodel.Category;
import com.lantelin.controllers.MyNewsController;

import java.util.List;

public class MynewsCategoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<Category> categoryList;
    /**
     * Used both to load the list in the constructor and to save each toggle.
     */
    MyNewsController myNewsController;
    public MynewsCategoryAdapter(Context context) {
        mContext = context;
        myNewsController = new MyNewsController(mContext);
        // The list is read once here; a toggle below writes its flag too, so rebound rows show it.
        categoryList=myNewsController.getMyNewsCategoryData();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the row index itself, boxed as an Integer, not the Category at that index.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MyViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row with no holder tag is inflated afresh, so the cast below only runs on
        // views this adapter has tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.mynews_category_item_row, parent, false);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MyViewHolder) convertView.getTag();
        }

        viewHolder.titleTxt.setText(categoryList.get(position).getName());
        // The flag is a string, and any casing of "true" checks the box while every other value
        // unchecks it. Both branches set the state, so a recycled checkbox never keeps the
        // previous row's check.
        if (categoryList.get(position).getIsSelected().equalsIgnoreCase("true")) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // Each bind replaces the old listener with a new one, so the captured position is always
        // the row currently shown.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value and categoryList both change, so the row shows the new state when
                // rebound.
                if (((CheckBox) v).isChecked()) {
                    myNewsController.upDateMyNewsCategory(categoryList.get(position).getId(), "true");
                    categoryList.get(position).setIsSelected("true");
                } else {
                    myNewsController.upDateMyNewsCategory(categoryList.get(position).getId(), "false");
                    categoryList.get(position).setIsSelected("false");
                }
            }
        });

        return convertView;
    }

    /**
     * Used only as the row's view tag, so findViewById runs once per inflated row instead of on
     * every getView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        TextView titleTxt;


        public MyViewHolder(View convertView) {
            super(convertView);

            checkBox = convertView.findViewById(R.id.checkbox);
            titleTxt = convertView.findViewById(R.id.title);
        }
    }
}
