/*
 * Shows a fixed list of live blog entries in a RecyclerView, one liveblog_item row each, filling
 * in title, date and description text.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;

import java.util.List;

public class LiveBlogAdapter extends RecyclerView.Adapter<LiveBlogAdapter.MyViewHolder> {

    private Context mContext;
    private List<CommonObjects> list;
    /**
     * Set from the system service in the constructor; onCreateViewHolder inflates with the
     * parent's own inflater instead.
     */
    private LayoutInflater mLayoutInflater;

    public LiveBlogAdapter(Context mContext, List<CommonObjects> list) {
        this.mContext = mContext;
        // The caller's list is kept as given, so later changes to it show only after the caller
        // sends its own notify call.
        this.list = list;
        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.liveblog_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CommonObjects result = list.get(position);
        holder.titleTextView.setText(result.getWapTitle());
        holder.dateTxt.setText(result.getStoryDate());
        holder.descTextView.setText(result.getWapDesc());
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so it must be non-null before the adapter is first queried.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView titleTextView;
        TextView dateTxt;
        TextView descTextView;

        public MyViewHolder(View view){
            super(view);
            titleTextView = view.findViewById(R.id.titeTextView);
            dateTxt = view.findViewById(R.id.dateTextView);
            descTextView = view.findViewById(R.id.descTextView);
        }
    }


}
