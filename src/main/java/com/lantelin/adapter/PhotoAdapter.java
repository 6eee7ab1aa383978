/*
 * Binds a list of media items to cards that each show a title, a thumbnail loaded with Glide and a
 * type icon. The constructor reads the screen width and loads the regular font from assets once.
 * onBindViewHolder reuses that font for every title. It picks the icon from the mType string given
 * at construction, so every row gets the same icon.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.http.NSConfig;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHolder> {

    private Context mContext;
    private List<CommonObjects> horizontalList;
    Typeface fontRegular;
    int width=0;
    String mType="";

    /**
     * The context is cast to Activity to reach its window manager, so it must be an Activity or
     * construction throws ClassCastException.
     */
    public PhotoAdapter(Context context, List<CommonObjects> horizontalList, String mType) {
        this.horizontalList = horizontalList;
        this.mContext = context;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.width = displayMetrics.widthPixels;

        this.mType = mType;

        // The font is loaded once here rather than on each bind; its asset path comes from the
        // NSConfig singleton.
        fontRegular = Typeface.createFromAsset(this.mContext.getResources().getAssets(), NSConfig.getInstance().nnFontRegular);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_itme_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.txtView.setText(horizontalList.get(position).getWapTitle());
        holder.txtView.setTypeface(fontRegular);

        // Matching ignores case. For any mType other than "video" or "photo" neither branch runs,
        // and mediaIcon keeps whatever image the layout or an earlier bind left in it.
        if (mType.equalsIgnoreCase("video")) {
            holder.mediaIcon.setImageResource(R.drawable.small_play);
        } else if (mType.equalsIgnoreCase("photo")){
            holder.mediaIcon.setImageResource(R.drawable.photo);
        }

        String imgPath = horizontalList.get(position).getImgPath();
        // Glide ties the request to mContext and loads the item's image path into the thumbnail.
        Glide.with(mContext)
                .load(imgPath)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return horizontalList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtView;
        public ImageView imageView,mediaIcon;
        RelativeLayout ll;

        public MyViewHolder(View view) {
            super(view);
            txtView = view.findViewById(R.id.galleryTextView);
            imageView = view.findViewById(R.id.galleryImageView);
            mediaIcon = view.findViewById(R.id.mediaIcon);
            ll = view.findViewById(R.id.ln);
        }
    }
}
