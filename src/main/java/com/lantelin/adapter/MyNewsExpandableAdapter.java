/*
 * Drives an expandable list in which each Category is a group showing its name and its news list
 * supplies the children. Child rows show the title in a bold asset font, the category name
 * followed by " | ", the date and a rounded Glide thumbnail. Tapping a child serialises the whole
 * group's news list to JSON with Gson and opens HomePageArticleDetailActivity with the story id,
 * that list, the child's index and its comment count.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.cdnmodel.Category;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.customviews.RoundedCornersTransformation;
import com.lantelin.http.NSConfig;

import java.util.List;

public class MyNewsExpandableAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<Category> _listDataHeader;
    Typeface fontBold;
    RelativeLayout arrowLayout;


    public MyNewsExpandableAdapter(Context context, List<Category> listDataHeader) {
        this._context = context;
        this._listDataHeader = listDataHeader;

        // Loaded once from the asset path held by NSConfig and reused for every child title.
        this.fontBold = Typeface.createFromAsset(context.getResources().getAssets(), NSConfig.getInstance().nnFontBold);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataHeader.get(groupPosition).getNews()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final String childText = this._listDataHeader.get(groupPosition).getNews().get(childPosition).getWapTitle();

        // A recycled row is reused and inflated only when none is given, so every view below is
        // set again on each call to avoid stale values.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.mynews_item_row, null);
        }

        TextView txtListChild = convertView
                .findViewById(R.id.title);
        txtListChild.setTypeface(fontBold);
        TextView txtCategory = convertView.findViewById(R.id.categoryTxt);

        ImageView mImageView = convertView.findViewById(R.id.thumbnail);
        txtListChild.setText(childText);

        Glide.with(_context)
                .load(_listDataHeader.get(groupPosition).getNews().get(childPosition).getImgPath())
                .transform(new RoundedCornersTransformation(_context, 10,0, RoundedCornersTransformation.CornerType.ALL))
                .into(mImageView);


        TextView txtDate = convertView.findViewById(R.id.date);
        txtDate.setText(_listDataHeader.get(groupPosition).getNews().get(childPosition).getStoryDate());

        // A category named "Sports" shows "Sports | " in front of the date.
        txtCategory.setText(_listDataHeader.get(groupPosition).getName() + " | ");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is serialised when tapped, so it reflects the group's news at that
                // moment rather than at bind time.
                String storyList = new Gson().toJson(_listDataHeader.get(groupPosition).getNews());
                String storyId =  _listDataHeader.get(groupPosition).getNews().get(childPosition).getStoryId();
                Intent intent = new Intent(_context, HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyId);
                intent.putExtra("ARTICLE-LIST", storyList);
                // POSITION is the index within this group's list, matching the order of
                // ARTICLE-LIST, so the detail screen can start at the tapped story.
                intent.putExtra("POSITION", childPosition);
                intent.putExtra("COMMENT_COUNT", _listDataHeader.get(groupPosition).getNews().get(childPosition).getCommentCount());
                _context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's count is the size of its own news list, read fresh on every call.
        return this._listDataHeader.get(groupPosition).getNews().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = this._listDataHeader.get(groupPosition).getName();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Group headers use a separate layout and set only the category name; the expanded
            // state is not shown.
            convertView = inflater.inflate(R.layout.mynews_item_row1, null);
        }

        TextView lblListHeader = convertView
                .findViewById(R.id.title);
        lblListHeader.setText(headerTitle);


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
