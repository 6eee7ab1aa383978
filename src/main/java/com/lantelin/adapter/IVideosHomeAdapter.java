/*
 * Binds video items into RecyclerView rows showing a thumbnail, a title and the reporter, who
 * appears as a photo when one is given or as the first letter of the name otherwise. The
 * constructor reads the screen width and loads the regular font once, and onBindViewHolder chooses
 * between photo and initial for each item.
 */
package com.lantelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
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

public class IVideosHomeAdapter extends RecyclerView.Adapter<IVideosHomeAdapter.MyViewHolder> {
    private List<CommonObjects> horizontalList;
    private Context mContext;
    int width = 0;
    Typeface fontRegular;
    String mType = "";

    /**
     * The context is cast to Activity to reach its window manager, so passing any other kind of
     * Context throws ClassCastException here.
     */
    public IVideosHomeAdapter(Context context, List<CommonObjects> horizontalList, String mType) {
        this.horizontalList = horizontalList;
        this.mContext = context;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        this.mType = mType;
        // The font is loaded once and reused on every bind; createFromAsset throws if NSConfig
        // names a missing asset.
        fontRegular = Typeface.createFromAsset(mContext.getResources().getAssets(), NSConfig.getInstance().nnFontRegular);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ivideohome_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtView.setText(horizontalList.get(position).getWapTitle());
        holder.userName.setText(horizontalList.get(position).getReporterName());
        holder.txtView.setTypeface(fontRegular);
        String imgPath = horizontalList.get(position).getImgPath();

        Glide.with(mContext)
                .load(imgPath)
                .into(holder.imageView);
        // A non-null, non-empty image path takes priority: the photo is shown and the initial
        // hidden, whatever the name holds.
        if (horizontalList.get(position).getReporterImage() != null && !horizontalList.get(position).getReporterImage().equalsIgnoreCase("")) {
            holder.pic.setVisibility(View.VISIBLE);
            holder.tempName.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(horizontalList.get(position).getReporterImage())
                    .into(holder.pic);
        } else {
            // Without a photo, a non-empty name shows its first character instead; for a name such
            // as "Reporter" the badge reads "R".
            if (horizontalList.get(position).getReporterName() != null && !horizontalList.get(position).getReporterName().equalsIgnoreCase("")) {
                holder.pic.setVisibility(View.GONE);
                holder.tempName.setVisibility(View.VISIBLE);
                char initial = horizontalList.get(position).getReporterName().charAt(0);
                // Appending "" turns the char into a String; a bare char would widen to int and
                // select the setText(int) resource-id overload.
                holder.tempName.setText(initial + "");
            }
        }
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    /**
     * Public holder exposing the five row views, found once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtView;
        public TextView userName;
        public TextView tempName;
        public ImageView imageView;
        public ImageView pic;

        public MyViewHolder(View view) {
            super(view);
            txtView = view.findViewById(R.id.titleTextView);
            userName = view.findViewById(R.id.nameTxt);
            tempName = view.findViewById(R.id.tempProfile);
            imageView = view.findViewById(R.id.thumbnail);
            pic = view.findViewById(R.id.imagePic);
        }
    }
}
