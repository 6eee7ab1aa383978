/*
 * Binds a list of CommonObjects to rows that show each item's title in the regular font and load
 * its image through Glide from the item's image path. The adapter keeps the caller's list by
 * reference, so changes to that list show only after the caller notifies the adapter.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.http.NSConfig;

import java.util.List;

public class VisualStoryAdapter  extends RecyclerView.Adapter<VisualStoryAdapter
                                                  .MyViewHolder> {

    /**
     * The caller's list; getItemCount calls size on it, so it must not be null.
     */
    private List<CommonObjects> horizontalList;
    private Context mContext;
    Typeface fontRegular;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtViewTitle;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            txtViewTitle = view.findViewById(R.id.visualTitleTextView);
            imageView = view.findViewById(R.id.galleryImageView);
        }
    }


    public VisualStoryAdapter(Context context, List<CommonObjects> horizontalList) {
        this.horizontalList = horizontalList;
        this.mContext = context;
        // The typeface is loaded once per adapter and set on every bind.
        fontRegular = Typeface.createFromAsset(mContext.getResources().getAssets(), NSConfig.getInstance().nnFontRegular);
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.visual_story_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,  int position) {
        holder.txtViewTitle.setText(horizontalList.get(position).getWapTitle());
        holder.txtViewTitle.setTypeface(fontRegular);

        String imagePath = horizontalList.get(position).getImgPath();
        // Glide replaces any request still pending on a recycled ImageView with this one.
        Glide.with(mContext).load(imagePath).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }
}
