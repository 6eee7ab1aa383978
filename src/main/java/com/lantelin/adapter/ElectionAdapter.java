/*
 * Shows one election_item_row per ElectionNews entry, filling only the title with getStatename.
 * Rows are recycled through a holder stored in the view's tag.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.R;
import com.lantelin.model.ElectionNews;

import java.util.List;

public class ElectionAdapter extends BaseAdapter {
    private Context mContext;
    private List<ElectionNews> electionList;

    public ElectionAdapter(Context mContext, List<ElectionNews> electionList) {
        this.mContext = mContext;
        this.electionList = electionList;
    }

    @Override
    public int getCount() {
        // The list is read live, so the caller must call notifyDataSetChanged after changing it.
        return electionList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MyViewHolder mHolder = null;
        // A convertView without a tag is treated as new: the row is inflated against parent
        // without attaching it, and the holder is tagged on so later binds skip findViewById.
        if (convertView != null && convertView.getTag() != null) {
            mHolder = (MyViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(
                    R.layout.election_item_row, parent,
                    false);
            mHolder = new MyViewHolder(convertView);
            convertView.setTag(mHolder);
        }
        mHolder.txtView.setText(electionList.get(position).getStatename());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the title TextView; it extends RecyclerView.ViewHolder only for the itemView base,
     * and no RecyclerView uses it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtView;

        public MyViewHolder(View view) {
            super(view);
            txtView = view.findViewById(R.id.electiontitle);
        }
    }
}
