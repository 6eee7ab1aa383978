/*
 * Shows one group per visual-story category in an expandable list. Each group view holds the
 * category name and a horizontal gallery of that category's stories, backed by VisualStoryAdapter.
 * Groups have no children, and each group is expanded as it is bound. Tapping a gallery item opens
 * WebViewActivity on that story's URL, found through the group index stored in the gallery's tag.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.R;
import com.lantelin.activity.WebViewActivity;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.cdnmodel.VisualStoryCategoryResponse;
import com.lantelin.customviews.GalleryItemSpace;
import com.lantelin.customviews.RecyclerItemClickListener;
import com.lantelin.http.NSConfig;

import java.util.List;

public class AssemblyElectionPageAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<VisualStoryCategoryResponse> _listDataHeader; // header titles

    public AssemblyElectionPageAdapter(Context context,
                                       List<VisualStoryCategoryResponse> listDataHeader) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        fontBold = Typeface.createFromAsset(context.getResources().getAssets(), NSConfig.getInstance().nnFontBold);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No group has children, so the child accessors return fixed zeros and the list asks for
        // no child rows.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // Inflates a row only when no view is offered for reuse, and binds nothing into it.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.assemblyelection_item_row2, null);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return  0;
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
        // Ids are just positions, and hasStableIds returns false, so the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    Typeface fontBold;

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // The name comes from the group's response object; the gallery below uses that same
        // object's story list.
        String categoryName = this._listDataHeader.get(groupPosition).getCategoryName();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.assemblyelection_item_row1, null);
        }

        TextView lblListHeader = convertView.findViewById(R.id.stateTitle);

        lblListHeader.setText(categoryName);

        // The gallery is reset on each call; the adapter and decoration are set only when the
        // category has stories, and a recycled view with an empty category drops the previous
        // adapter.
        RecyclerView visualRecyclerView = convertView.findViewById(R.id.horizontal_visual_gallery);
        // A new horizontal layout manager is set on each bind and replaces the one a recycled view
        // had.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(_context, LinearLayoutManager.HORIZONTAL, false);
        visualRecyclerView.setLayoutManager(layoutManager);
        visualRecyclerView.setHasFixedSize(true);
        // A null story list and an empty one are both treated as no stories.
        if (this._listDataHeader.get(groupPosition).getCategoryStories() != null && this._listDataHeader.get(groupPosition).getCategoryStories().size() > 0) {
            List<CommonObjects> collectArticlesList = this._listDataHeader.get(groupPosition).getCategoryStories();
            visualRecyclerView.setAdapter(new VisualStoryAdapter(_context, collectArticlesList));
            visualRecyclerView.addItemDecoration(new GalleryItemSpace(0, 0, 0, 0));
        } else {
            visualRecyclerView.setAdapter(null);
        }

        ((ExpandableListView) parent).expandGroup(groupPosition);


        // The gallery's one touch listener, added on its first bind, reads the group it shows now
        // from its tag.
        if (visualRecyclerView.getTag() == null) visualRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(_context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(_context, WebViewActivity.class);
                // The index is looked up in the stories of the group the tag names at tap time,
                // not the group bound when the listener was added.
                intent.putExtra(WebViewActivity.EXTRA_URL, _listDataHeader.get((Integer) visualRecyclerView.getTag()).getCategoryStories().get(position).getStoryUrl());
                // With CLEAR_TOP, if a WebViewActivity is already in the task, the activities
                // above it are finished instead of another copy being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                _context.startActivity(intent);
            }
        }));
        // Set after the null check, so the first bind still adds the listener; later binds of this
        // view only move the tag to the new group, and taps then open that group's stories.
        visualRecyclerView.setTag(groupPosition);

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
