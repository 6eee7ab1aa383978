/*
 * Fills a ListView with top news rows, where the first position updates only its video marker and
 * every later position adds a rounded thumbnail, a bold title, a short intro and a divider.
 * getView reuses the holder stored in a recycled row's tag, and getItemViewType keeps the first
 * row in its own recycling pool so its hidden views are not handed to later positions.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class HomePageTopNewsAdapter extends BaseAdapter {
    private Context mContext;
    SessionManagement sessionManagement;
    Typeface fontBold;
    Typeface fontRegular;
    int i = 0;
    List<CommonObjects> mArticleList;
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_REST = 1;

    /**
     * Both fonts are loaded once from the asset paths in NSConfig; only the bold one is applied in
     * getView.
     */
    public HomePageTopNewsAdapter(Context context, List<CommonObjects> articleList) {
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

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtView, descrContentTxt, deviderTxt;
        LinearLayout topRelativeLayout;
        ImageView videoIcon;

        public MyViewHolder(View view) {
            super(view);
            topRelativeLayout = view.findViewById(R.id.topRelativeLayout);
            videoIcon = view.findViewById(R.id.videoIcon);
            imageView = view.findViewById(R.id.thumbnail);
            txtView = view.findViewById(R.id.title);
            descrContentTxt = view.findViewById(R.id.descrContentTxt);
            deviderTxt = view.findViewById(R.id.deviderTxt);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final CommonObjects dynamicNewsData = mArticleList.get(position);
        MyViewHolder holder;
        // A row without a holder tag is inflated fresh, as if no view had been passed.
        if (view == null || view.getTag() == null) {
            view = mInflater.inflate(R.layout.homepagetopnews_item_row, parent, false);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        // An empty video flag hides the icon and any other value shows it; setting both ways
        // clears state left in a recycled row.
        if (dynamicNewsData.getStoryIsVideo().equalsIgnoreCase("")) {
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            holder.videoIcon.setVisibility(View.VISIBLE);
        }

        // Position 0 hides the top layout, description and divider and skips the image and text
        // binding done for later rows.
        if (position == 0) {
            holder.deviderTxt.setVisibility(View.GONE);
            holder.topRelativeLayout.setVisibility(View.GONE);
            holder.descrContentTxt.setVisibility(View.GONE);
        } else {
            holder.topRelativeLayout.setVisibility(View.VISIBLE);
            holder.descrContentTxt.setVisibility(View.VISIBLE);
            holder.deviderTxt.setVisibility(View.VISIBLE);
            // Thumbnails in later rows get radius 10 with no margin on all four corners through
            // the Glide request options.
            int cornerRadius = 10;
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new RoundedCornersTransformation(mContext, cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL));
            Glide.with(mContext).load(dynamicNewsData.getImgPath()).apply(requestOptions).into(holder.imageView);

            holder.txtView.setText(dynamicNewsData.getWapTitle());
            // A story without an intro clears the text a recycled row may still show.
            if (dynamicNewsData.getSlugIntro() != null) {
                holder.descrContentTxt.setText(dynamicNewsData.getSlugIntro());
            } else {
                holder.descrContentTxt.setText("");
            }
            // The null check skips the bold face and keeps the layout's typeface when no font
            // object is held.
            if (fontBold != null) {
                holder.txtView.setTypeface(fontBold);
                holder.deviderTxt.setTypeface(fontBold);
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 alone is type 0, so the ListView never passes a view built for position 0 to
        // any other position, or the reverse.
        if (position == 0) {
            return TYPE_FIRST;
        } else {
            return TYPE_REST;
        }
    }
}
