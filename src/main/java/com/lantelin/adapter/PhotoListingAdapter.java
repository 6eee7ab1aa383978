/*
 * Drives a paged photo-album listing in which each row holds an album card plus optional ad slots,
 * and the last row can be a loading footer. Paging callers add items with add or addAll, append a
 * placeholder row with addLoadingFooter while fetching, and drop it with removeLoadingFooter.
 * isLoadingAdded tells getItemViewType whether the last position is that footer. onBindViewHolder
 * uses the position alone to decide whether a row also shows the top banner, a mid banner, a
 * Taboola widget or no ad. It also wires card taps to PhotoDetailActivity and the share buttons to
 * the sharing helpers.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.activity.PhotoDetailActivity;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.customviews.RoundedCornersTransformation;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;
import com.taboola.android.TaboolaWidget;

import java.util.ArrayList;
import java.util.List;

public class PhotoListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mid-list banner unit; the constructor replaces it when NSConfig has a non-empty mid-listing
     * unit.
     */
    public String adUnitID2 = "ca-app-pub-0000000000000000/0000000000";
    private List<CommonObjects> topStories;
    private Context context;
    private int adSizeTop = 50;
    private int adSizeMid = 100;
    /**
     * Top banner unit for row 0; the constructor replaces it when NSConfig has a non-empty listing
     * unit.
     */
    String adUnitID1 = "ca-app-pub-0000000000000000/0000000000";
    Typeface fontRegular;

    /**
     * Alternates banner and Taboola slots: set from the position on each bind, so rows 5, 15, ...
     * get the banner and rows 10, 20, ... Taboola in any bind order.
     */
    boolean midAdTurn=true;

    public List<CommonObjects> getTopStories() {
        return topStories;
    }

    public void setTopStories(List<CommonObjects> topStories) {
        this.topStories = topStories;
    }

    private static final int LOADING = 1;
    private static final int ITEM = 0;
    /**
     * True only while the placeholder footer is the last item in the list.
     */
    private boolean isLoadingAdded = false;

    /**
     * Starts with an empty list, so paging begins with addAll. The ad sizes come from NSConfig and
     * are converted by NSConfig.calculateAdsize when each banner is built.
     */
    public PhotoListingAdapter(Context context) {
        this.context = context;
        this.topStories = new ArrayList<>();
        this.adSizeTop = NSConfig.ADSIZE1;
        this.adSizeMid = NSConfig.ADSIZE2;
        if (NSConfig.ARTICLE_LISTING_UNIT != null && !NSConfig.ARTICLE_LISTING_UNIT.equalsIgnoreCase("")) {
            adUnitID1 = NSConfig.ARTICLE_LISTING_UNIT;
        }
        if (NSConfig.ARTICLE_LISTING_UNIT_MID != null && !NSConfig.ARTICLE_LISTING_UNIT_MID.equalsIgnoreCase("")) {
            adUnitID2 = NSConfig.ARTICLE_LISTING_UNIT_MID;
        }
        fontRegular = Typeface.createFromAsset(context.getResources().getAssets(), NSConfig.getInstance().nnFontRegular);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = inflater.inflate(R.layout.photo_listing_item_row, parent, false);
        viewHolder = new TopStoryVH(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The item is read before the type switch, so a footer row also fetches its empty
        // placeholder, which then goes unused.
        final CommonObjects result = topStories.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final TopStoryVH storyVH = (TopStoryVH) holder;

                Glide.with(context)
                        .load(result.getImgPath())
                        .transform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.TOP))
                        .into(storyVH.imageView);
                storyVH.txtView.setText(result.getWapTitle());
                // The bookmark button is hidden on every album card.
                storyVH.bookmarkBtn.setVisibility(View.GONE);
                if (fontRegular != null) {
                    storyVH.txtView.setTypeface(fontRegular);
                }
                // Trace: at position 25, 25 % 10 = 5, so midAdTurn is true and 25 % 5 == 0 picks
                // the mid banner. At position 30, midAdTurn is false, the banner branch is
                // skipped, and 30 % 10 == 0 shows Taboola. Position 7 matches no branch and hides
                // all three slots.
                midAdTurn = position % 10 != 0;
                // Position 0 always gets the top banner, which takes precedence over the 5/10
                // rules even though 0 is divisible by both.
                if (position==0){
                    storyVH.mAdViewFrame1.setVisibility(View.VISIBLE);
                    storyVH.mAdViewFrame2.setVisibility(View.GONE);
                    storyVH.taboolaWidget.setVisibility(View.GONE);

                    // A new ad view replaces the one a rebound holder may still hold.
                    storyVH.mAdViewFrame1.removeAllViews();
                    final PublisherAdView mPublisherAdView = new PublisherAdView(context);
                    mPublisherAdView.setAdUnitId(adUnitID1);
                    mPublisherAdView.setAdSizes(NSConfig.calculateAdsize(adSizeTop));
                    storyVH.mAdViewFrame1.addView(mPublisherAdView);
                    final PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    mPublisherAdView.loadAd(adRequest);
                }else if (position % 5 == 0 && midAdTurn){
                    midAdTurn=false;
                    storyVH.taboolaWidget.setVisibility(View.GONE);
                    storyVH.mAdViewFrame2.setVisibility(View.VISIBLE);
                    storyVH.mAdViewFrame1.setVisibility(View.GONE);
                    // A fresh ad view and request are made on each bind of a banner row, so
                    // scrolling back to that row loads a new ad.
                    final PublisherAdView mPublisherAdView = new PublisherAdView(context);
                    mPublisherAdView.setAdUnitId(adUnitID2);
                    mPublisherAdView.setAdSizes(NSConfig.calculateAdsize(adSizeMid));
                    // Clearing the frame first keeps a reused holder from stacking a second ad
                    // view in it.
                    storyVH.mAdViewFrame2.removeAllViews();
                    storyVH.mAdViewFrame2.addView(mPublisherAdView);
                    final PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    mPublisherAdView.loadAd(adRequest);
                }else if (position%10==0 && !midAdTurn){
                    midAdTurn=true;
                    storyVH.taboolaWidget.setVisibility(View.VISIBLE);
                    storyVH.mAdViewFrame2.setVisibility(View.GONE);
                    storyVH.mAdViewFrame1.setVisibility(View.GONE);
                    initTaboola(storyVH);
                }else {
                    storyVH.mAdViewFrame1.setVisibility(View.GONE);
                    storyVH.mAdViewFrame2.setVisibility(View.GONE);
                    storyVH.taboolaWidget.setVisibility(View.GONE);
                }

                storyVH.topRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PhotoDetailActivity.class);
                        // The detail screen receives the album's story id as ALBUMID and its title
                        // as TITLE.
                        intent.putExtra("ALBUMID",getTopStories().get(position).getStoryId() );
                        intent.putExtra("TITLE", getTopStories().get(position).getWapTitle());
                        context.startActivity(intent);

                    }
                });
                storyVH.facebookBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up by position through getTopStories() at click time.
                        SessionManagement.facebookShare(context, getTopStories().get(position).getSharedContent());
                    }
                });
                storyVH.whatsupBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionManagement.whatsupSharing(context, getTopStories().get(position).getSharedContent());
                    }
                });
                storyVH.publicShareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NSConfig.createChooser(context, getTopStories().get(position).getSharedContent());
                    }
                });
                break;

            case LOADING:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return topStories == null ? 0 : topStories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer, and only while isLoadingAdded is set. With an
        // empty list, size - 1 is -1 and no position matches.
        return (position == topStories.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(CommonObjects r) {
        topStories.add(r);
        // Appends the item and notifies at the new last index.
        notifyItemInserted(topStories.size() - 1);
    }

    public void addAll(List<CommonObjects> results) {
        // Sends one insert notification per item.
        for (CommonObjects result : results) {
            add(result);
        }
    }

    public void remove(CommonObjects r) {
        // Removes only the first item equal to r; an item that is absent changes nothing.
        int position = topStories.indexOf(r);
        if (position > -1) {
            topStories.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // The flag is cleared first, so rows are no longer treated as a footer while the list
        // drains.
        isLoadingAdded = false;
        // Drains the list from the head, notifying each removal.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public void addLoadingFooter() {
        // The flag is set before the placeholder is added, so the insert is bound as LOADING. The
        // empty CommonObjects only serves as a slot for the footer view.
        isLoadingAdded = true;
        add(new CommonObjects());
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
        // The flag is cleared right after the change notification, so later binds treat the last
        // row as an ordinary item.
        isLoadingAdded = false;
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Removes whatever item is last, so callers rely on the footer still being last. An empty
        // list makes getItem throw IndexOutOfBoundsException.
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


    protected class TopStoryVH extends RecyclerView.ViewHolder {
        TaboolaWidget taboolaWidget;
        public FrameLayout mAdViewFrame1;
        public FrameLayout mAdViewFrame2;
        CardView topRelativeLayout;
        public TextView txtView;
        public ImageView facebookBtn, publicShareBtn, whatsupBtn, bookmarkBtn, imageView;

        public TopStoryVH(View itemView) {
            super(itemView);
            this.taboolaWidget = itemView.findViewById(R.id.tabolaWidget);
            mAdViewFrame1 = itemView.findViewById(R.id.adViewFrame1);
            mAdViewFrame2 = itemView.findViewById(R.id.adViewFrame2);
            topRelativeLayout = itemView.findViewById(R.id.topRelativeLayout);
            txtView = itemView.findViewById(R.id.titleTxt);
            imageView = itemView.findViewById(R.id.photoImage);
            this.facebookBtn = itemView.findViewById(R.id.facebookBtn);
            this.publicShareBtn = itemView.findViewById(R.id.publicShareBtn);
            this.whatsupBtn = itemView.findViewById(R.id.whatsupBtn);
            bookmarkBtn = itemView.findViewById(R.id.bookmarkBtn);
        }
    }


    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Configures the row's Taboola widget with fixed publisher, mode, page and placement settings,
     * then calls fetchContent to request its content. This runs on every bind of a Taboola row.
     */
    private void initTaboola(TopStoryVH holder) {
        holder.taboolaWidget.setViewId("1003");
        holder.taboolaWidget.setPublisher("example-publisher-id")
                .setMode("thumbnails-d")
                .setPageType("category")
                .setPageUrl("https://www.news-site.example/")
                .setPlacement("Below Category Thumbnails")
                .setTargetType("mix");
        holder.taboolaWidget.fetchContent();
    }
}
