/*
 * Renders photo subcategories as a strip of text tabs with one highlighted selection.
 * selectedItemPosition starts at 0, so the first tab is highlighted before any tap. A tap stores
 * the tapped position and calls notifyDataSetChanged, so every tab rebinds and only the new
 * selection keeps the highlight colour.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.R;
import com.lantelin.cdnmodel.Category;

import java.util.List;

public class PhotoSubCatAdapter extends RecyclerView.Adapter<PhotoSubCatAdapter.MyViewHolder> {
    private int selectedItemPosition = 0;
    private LayoutInflater mLayoutInflater;
    private List<Category> list;
    private Context mContext;

    public PhotoSubCatAdapter(Context mContext,List<Category> list){
        this.mContext = mContext;
        this.list=list;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.election_tab_item_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Category result = list.get(position);
        holder.tabText.setText(result.getSubCatname());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only changes the highlight; nothing outside the adapter is told about
                // the selection here.
                selectedItemPosition = position;
                notifyDataSetChanged();
            }
        });

        // Both branches set a colour, because a recycled holder would otherwise keep the colour of
        // the tab it last showed.
        if (selectedItemPosition == position) {
            holder.tabText.setTextColor(Color.parseColor("#A00000"));
        } else {
            holder.tabText.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tabText;

        public MyViewHolder(View itemView) {
            super(itemView);
            tabText=itemView.findViewById(R.id.tabText);
        }
    }
}
