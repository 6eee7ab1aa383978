/*
 * Fills a ListView with story rows that each show a rounded thumbnail, a title, a video marker and
 * share buttons for Facebook, WhatsApp and the system chooser. getView inflates a row or reuses a
 * recycled one through the holder stored in its tag, then rebinds every field and listener for the
 * current item. The first position is reported as its own view type, so the list recycles it apart
 * from the rest even though both use the same layout.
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
import com.lantelin.utility.SessionManagement;

import java.util.List;

public class HomePageTailAdapter extends BaseAdapter {
    private Context mContext;
    SessionManagement sessionManagement;
    Typeface fontBold;
    Typeface fontRegular;
    List<CommonObjects> mArticleList;
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_REST = 1;

    /**
     * Builds the session helper and loads both fonts from assets once here so each getView call
     * reuses them; createFromAsset throws when NSConfig names a font file that is not in the
     * assets.
     */
    public HomePageTailAdapter(Context context, List<CommonObjects> articleList) {
        mContext = context;
        sessionManagement = new SessionManagement(context);
        fontBold = Typeface.createFromAsset(mContext.getResources().getAssets(), NSConfig.getInstance().nnFontBold);
        fontRegular = Typeface.createFromAsset(mContext.getAssets(), NSConfig.getInstance().nnFontRegular);
        mArticleList = articleList;
    }

    @Override
    public int getCount() {
        return mArticleList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Extends RecyclerView.ViewHolder only as a holder of view references; it lives in the row's
     * tag and no RecyclerView manages it.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtView;
        ImageView videoIcon, whatsupBtn, bookmarkBtn, facebookBtn, publicShareBtn;

        public MyViewHolder(View view) {
            super(view);
            videoIcon = view.findViewById(R.id.videoIcon);
            facebookBtn = view.findViewById(R.id.facebookBtn);
            publicShareBtn = view.findViewById(R.id.publicShareBtn);
            bookmarkBtn = view.findViewById(R.id.bookmarkBtn);
            whatsupBtn = view.findViewById(R.id.whatsupBtn);
            imageView = view.findViewById(R.id.thumbnail);
            txtView = view.findViewById(R.id.title);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CommonObjects dynamicNewsData = mArticleList.get(position);
        MyViewHolder holder;
        // A recycled view without a holder tag is treated like no view at all, and a fresh row is
        // inflated.
        if (view == null || view.getTag() == null) {
            view = mInflater.inflate(R.layout.homepagetopnews_item_row, parent, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        // An empty video flag hides the play icon and any other value shows it; both branches set
        // visibility because a recycled row may carry the other state.
        if (dynamicNewsData.getStoryIsVideo().equalsIgnoreCase("")) {
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            holder.videoIcon.setVisibility(View.VISIBLE);
        }

        // Rounds all four thumbnail corners with radius 14 and a zero margin.
        int cornerRadius = 14;
        RequestOptions requestOptions = new RequestOptions()
                .transform(new RoundedCornersTransformation(mContext, cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(mContext).load(dynamicNewsData.getImgPath()).apply(requestOptions).into(holder.imageView);
        holder.txtView.setText(dynamicNewsData.getWapTitle());
        holder.txtView.setTypeface(fontRegular);
        // The bookmark button is hidden in every row, though its listener below is still attached.
        holder.bookmarkBtn.setVisibility(View.GONE);

        // Listeners are reassigned on each call and capture the current item, so a recycled row
        // shares the content of the item it now shows.
        holder.facebookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManagement.facebookShare(mContext, dynamicNewsData.getSharedContent());
            }
        });

        holder.whatsupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManagement.whatsupSharing(mContext, dynamicNewsData.getSharedContent());
            }
        });

        holder.publicShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSConfig.createChooser(mContext, dynamicNewsData.getSharedContent());
            }
        });

        holder.bookmarkBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Copies only id, title, image, date and category into a new object, so the saved
                // bookmark carries none of the item's other fields.
                CommonObjects tempData = new CommonObjects();
                tempData.setStoryId(dynamicNewsData.getStoryId());
                tempData.setWapTitle(dynamicNewsData.getWapTitle());
                tempData.setImgPath(dynamicNewsData.getImgPath());
                tempData.setStoryDate(dynamicNewsData.getStoryDate());
                tempData.setEngCatName(dynamicNewsData.getEngCatName());
                SessionManagement.addBookmark(mContext, tempData);
            }
        });
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets type 0 and every other position type 1, matching the count of two above.
        if (position == 0) {
            return TYPE_FIRST;
        } else {
            return TYPE_REST;
        }
    }
}
