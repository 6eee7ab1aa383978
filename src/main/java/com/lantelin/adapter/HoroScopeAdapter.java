/*
 * Shows a list of titled entries with rounded thumbnails in a ListView, inflating each row from
 * reco_video_item_row. The constructor prepares the inflater and regular font that getView relies
 * on, and each call reuses a recycled row's holder from its tag before rebinding the title, font
 * and image.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.customviews.RoundedCornersTransformation;
import com.lantelin.http.NSConfig;

import java.util.List;

public class HoroScopeAdapter extends BaseAdapter {
    private Context mContext;
    private List<CommonObjects> horizontalList;
    Typeface font;
    String adUnitID = "";
    private int adSize = 100;
    private LayoutInflater mLayoutInflater;


    public HoroScopeAdapter(Context context, List<CommonObjects> horizontalList) {
        mContext = context;
        this.horizontalList = horizontalList;

        // With a null context the constructor returns before the inflater and font are set, so
        // getView needs the adapter built with a real context before the list draws any row.
        if (context == null) {
            return;
        }
        // Ad unit and size are read from NSConfig here, replacing the field defaults such as the
        // size of 100.
        adUnitID = NSConfig.ARTICLE_LISTING_UNIT;
        adSize = NSConfig.ADSIZE1;
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        font = Typeface.createFromAsset(mContext.getResources().getAssets(), NSConfig.getInstance().nnFontRegular);
    }

    @Override
    public int getCount() {
        return horizontalList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        MyViewHolder holder;
        // A recycled view without a holder tag is inflated fresh instead of being cast.
        if (view == null || view.getTag() == null) {
            view = mLayoutInflater.inflate(R.layout.reco_video_item_row, parent, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        holder.txtView.setText(horizontalList.get(position).getWapTitle());
        holder.txtView.setTypeface(font);

        String imgpath = horizontalList.get(position).getImgPath();
        // Radius 5 with zero margin rounds all four corners of the thumbnail.
        int cornerRadius = 5;
        RequestOptions requestOptions = new RequestOptions()
                .transform(new RoundedCornersTransformation(mContext, cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL));

        Glide.with(mContext).load(imgpath).apply(requestOptions).into(holder.imageView);
        return view;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView txtView;

        public MyViewHolder(View view) {
            super(view);

            // The title is found under titleTextView in this layout, not under the title id used
            // by the home page rows.
            imageView = view.findViewById(R.id.thumbnail);
            txtView = view.findViewById(R.id.titleTextView);

        }
    }
}
