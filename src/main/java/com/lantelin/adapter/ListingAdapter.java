/*
 * Feeds a RecyclerView a paged list of article stories using the same footer scheme:
 * addLoadingFooter appends a blank CommonObjects and sets isLoadingAdded so the last position
 * inflates the footer layout, and removeLoadingFooter takes both back. Each story row shows a
 * rounded-corner Glide thumbnail and the title. The row at adapter position 6 also hosts a
 * medium-rectangle banner whose ad unit id is read from resources once in the constructor.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lantelin.R;
import com.lantelin.customviews.RoundedCornersTransformation;
import com.lantelin.model.CommonObjects;

import java.util.ArrayList;
import java.util.List;

public class ListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommonObjects> topStories;
    private Context context;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    private boolean isLoadingAdded = false;
    /**
     * Read from the footer_ad_unit_1 string resource in the constructor and given to every AdView
     * built at position 6.
     */
    String adUnitID ="";

    public ListingAdapter(Context context) {
        this.context = context;
        topStories = new ArrayList<>();
        adUnitID = context.getResources().getString(R.string.footer_ad_unit_1);
    }

    public List<CommonObjects> getTopStories() {
        return topStories;
    }

    public void setTopStories(List<CommonObjects> topStories) {
        this.topStories = topStories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any other view type, but getItemViewType only returns ITEM or LOADING.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View loadingView = inflater.inflate(R.layout.footer, parent, false);
                viewHolder = new LoadingVH(loadingView);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View itemView = inflater.inflate(R.layout.article_listing_item_row, parent, false);
        viewHolder = new TopStoryVH(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommonObjects story = topStories.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final TopStoryVH topStoryVH = (TopStoryVH) holder;


                // The transformation is given 10 and 0 with CornerType.ALL, so all four corners of
                // the thumbnail are rounded.
                Glide.with(context)
                        .load(story.getStoryImgpath())
                        .transform(new RoundedCornersTransformation(context, 10,0, RoundedCornersTransformation.CornerType.ALL))
                        .into(topStoryVH.imageView);

                topStoryVH.txtView.setText(story.getStoryTitle());

                // Position 6 shows one new AdView in place of any the frame held. Every other
                // position hides the frame, which also covers holders reused from position 6.
                if(position == 6) {
                    topStoryVH.mAdViewFrame1.setVisibility(View.VISIBLE);
                    topStoryVH.mAdViewFrame1.removeAllViews();
                    AdView adView = new AdView(context);
                    adView.setAdUnitId(adUnitID);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    topStoryVH.mAdViewFrame1.addView(adView);
                    AdRequest adRequest =new AdRequest.Builder().build();
                    // Every bind of position 6 builds and loads a new AdView, so scrolling back to
                    // that row requests a fresh ad.
                    adView.loadAd(adRequest);
                }else{
                    topStoryVH.mAdViewFrame1.setVisibility(View.GONE);
                }


                break;
            case LOADING:
//                Do nothing
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The null check covers a list set to null through setTopStories.
        return topStories == null ? 0 : topStories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 entries and the flag set, position 19 is LOADING; if the list has fewer than 7
        // entries, no ad slot is ever bound.
        return (position == topStories.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /**
     * Holds the title, the thumbnail and the ad frame from article_listing_item_row; the frame is
     * shown only for position 6.
     */
    protected class TopStoryVH extends RecyclerView.ViewHolder {
        public TextView txtView;
        public ImageView imageView;
        public FrameLayout mAdViewFrame1;


        public TopStoryVH(View v) {
            super(v);
            mAdViewFrame1 = v.findViewById(R.id.adViewFrame1);
            txtView = v.findViewById(R.id.titleTextView);
            imageView = v.findViewById(R.id.thumbnail);

        }

    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }


    /**
     * Notifies only the new last index, so rows already shown are not rebound.
     */
    public void add(CommonObjects r) {
        topStories.add(r);
        notifyItemInserted(topStories.size() - 1);
    }

    public void addAll(List<CommonObjects> results) {
        for (CommonObjects result : results) {
            add(result);
        }
    }

    /**
     * indexOf matches by equals and removes only the first match; an object not in the list is
     * ignored.
     */
    public void remove(CommonObjects r) {
        int position = topStories.indexOf(r);
        if (position > -1) {
            topStories.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The flag is cleared first, then entries are removed from the front one by one, each with its
     * own removal notification.
     */
    public void clear() {
        isLoadingAdded = false;
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * The flag is set before add, so the new last position is already classed as LOADING when it
     * is bound.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new CommonObjects());
    }

    /**
     * Only the flag is reset; a placeholder entry still in the list stays there.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoadingAdded = false;
    }

    /**
     * Removes the last entry, if it is non-null, on the basis that it is the placeholder from
     * addLoadingFooter.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        int position = topStories.size() - 1;
        CommonObjects item = getItem(position);
        if (item != null) {
            topStories.remove(position);
            notifyItemRemoved(position);
        }
    }

    public CommonObjects getItem(int position) {
        return topStories.get(position);
    }
}
