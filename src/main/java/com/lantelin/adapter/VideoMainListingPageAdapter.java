/*
 * Feeds a RecyclerView with video story cards from a list of CommonObjects, with an optional
 * loading-footer row at the end for paged loading. Callers grow and shrink the list through add,
 * addAll, remove, clear and the footer methods, and each of these fires the matching item
 * notification. Binding fills a card's image, title and share buttons, and it places ads by
 * position: a top banner on row 0, then mid banners and a Taboola widget alternating on every
 * fifth row after that. Tapping a card opens one of two player activities, chosen by a session
 * setting and the item's Dailymotion id.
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
import com.lantelin.activity.NativeMediaPlayerActivity;
import com.lantelin.activity.VideoPlayerActivity;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.controllers.PlayListController;
import com.lantelin.customviews.RoundedCornersTransformation;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;
import com.taboola.android.TaboolaWidget;

import java.util.ArrayList;
import java.util.List;

public class VideoMainListingPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; LOADING applies only to the last row, and only
     * while isLoadingAdded is set.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Backing list, also reachable through getTopStories and setTopStories; while the footer is
     * shown, its last element is a blank CommonObjects placeholder.
     */
    private List<CommonObjects> topStories;
    private Context context;
    /**
     * Set by addLoadingFooter and cleared by removeLoadingFooter, clear and notifyDataChanged;
     * getItemViewType reads it to mark the last row.
     */
    private boolean isLoadingAdded = false;
    /**
     * Ad unit ids for the row-0 banner and the mid-list banners; the constructor replaces each one
     * with the NSConfig value only when that value is non-null and not empty.
     */
    String adUnitID1 = "ca-app-pub-0000000000000000/0000000000";
    public String adUnitID2 = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Values passed to NSConfig.calculateAdsize for the top and mid banners; the constructor
     * always overwrites these defaults with NSConfig.ADSIZE1 and ADSIZE2.
     */
    private int adSizeTop = 50;
    private int adSizeMid = 100;
    /**
     * Session settings, read on each card tap to pick the player activity.
     */
    SessionManagement sm;
    /**
     * Toggles between the mid ad slot and the Taboola slot so they alternate down the list; it is
     * set from the position on each bind, so the result does not depend on bind order.
     */
    boolean midAdTurn = true;
    Typeface fontRegular;
    public VideoMainListingPageAdapter(Context context) {
        this.context = context;
        sm = new SessionManagement(context);
        topStories = new ArrayList<>();
        adSizeTop = NSConfig.ADSIZE1;
        adSizeMid = NSConfig.ADSIZE2;
        if(NSConfig.ARTICLE_LISTING_UNIT != null && !NSConfig.ARTICLE_LISTING_UNIT.equalsIgnoreCase("")) {
          adUnitID1 = NSConfig.ARTICLE_LISTING_UNIT;
        }

        if(NSConfig.ARTICLE_LISTING_UNIT_MID != null && !NSConfig.ARTICLE_LISTING_UNIT_MID.equalsIgnoreCase("")) {
            adUnitID2 = NSConfig.ARTICLE_LISTING_UNIT_MID;
        }

        // The font is loaded once here rather than on every bind; its asset path comes from the
        // NSConfig singleton.
        fontRegular = Typeface.createFromAsset(context.getResources().getAssets(), NSConfig.getInstance().nnFontRegular);
    }

    public List<CommonObjects> getTopStories() {
        return topStories;
    }

    public void setTopStories(List<CommonObjects> topStories) {
        this.topStories = topStories;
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
                viewHolder = new VideoMainListingPageAdapter.LoadingVH(loadingView);
                break;
        }
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View itemView = inflater.inflate(R.layout.photo_listing_item_row, parent, false);
        viewHolder = new TopStoryVH(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommonObjects result = topStories.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final TopStoryVH topStoryVH = (TopStoryVH) holder;

                // Rounds all four corners with radius 10 and margin 0.
                Glide.with(context)
                        .load(result.getImgPath())
                        .transform(new RoundedCornersTransformation(context, 10,
                                0, RoundedCornersTransformation.CornerType.ALL)).into(topStoryVH.imageView);

                topStoryVH.txtView.setText(result.getWapTitle());
                // The bookmark button is hidden on every card, though its click listener is still
                // attached below.
                topStoryVH .bookmarkBtn.setVisibility(View.GONE);
                topStoryVH.videoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.video_icon));

                // A recycled holder keeps its last typeface, so it is set again on each bind
                // whenever the font loaded.
                if(fontRegular != null)
                    topStoryVH.txtView.setTypeface(fontRegular);

                // Row 0 always gets the top ad. Other rows that are multiples of 5 alternate
                // through midAdTurn: row 5 gets the mid ad and row 10 gets Taboola. Row 15 gets
                // the mid ad again, and row 20 gets Taboola.
                midAdTurn = position % 10 != 0;
                if(position == 0) {
                    topStoryVH.mAdViewFrame1.setVisibility(View.VISIBLE);
                    topStoryVH.mAdViewFrame2.setVisibility(View.GONE);
                    topStoryVH.taboolaWidget.setVisibility(View.GONE);

                    // A new PublisherAdView replaces the one a recycled holder may still hold.
                    topStoryVH.mAdViewFrame1.removeAllViews();
                    PublisherAdView adView = new PublisherAdView(context);
                    adView.setAdUnitId(adUnitID1);
                    adView.setAdSizes(NSConfig.calculateAdsize(adSizeTop));
                    topStoryVH.mAdViewFrame1.addView(adView);

                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    adView.loadAd(adRequest);
                } else if(position%5 == 0 && midAdTurn){
                    midAdTurn = false;
                    topStoryVH.taboolaWidget.setVisibility(View.GONE);
                    topStoryVH.mAdViewFrame2.setVisibility(View.VISIBLE);
                    topStoryVH.mAdViewFrame1.setVisibility(View.GONE);

                    PublisherAdView adView = new PublisherAdView(context);
                    adView.setAdUnitId(adUnitID2);
                    adView.setAdSizes(NSConfig.calculateAdsize(adSizeMid));

                    // Clearing the frame before adding keeps it to a single ad view across
                    // rebinds.
                    topStoryVH.mAdViewFrame2.removeAllViews();
                    topStoryVH.mAdViewFrame2.addView(adView);

                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    adView.loadAd(adRequest);
                } else if(position%10 == 0 && !midAdTurn) {
                    midAdTurn = true;
                    topStoryVH.taboolaWidget.setVisibility(View.VISIBLE);
                    topStoryVH.mAdViewFrame2.setVisibility(View.GONE);
                    topStoryVH.mAdViewFrame1.setVisibility(View.GONE);

                    // The widget is reconfigured and its content fetched again on every bind of
                    // such a row.
                    initTaboola(topStoryVH);
                } else {
                    topStoryVH.mAdViewFrame1.setVisibility(View.GONE);
                    topStoryVH.mAdViewFrame2.setVisibility(View.GONE);
                    topStoryVH.taboolaWidget.setVisibility(View.GONE);
                }

                // Listeners capture the bind-time position and read topStories when tapped, so
                // they act on whatever item sits at that index at click time.
                topStoryVH.topRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Dailymotion player is used only when the session flag equals "true",
                        // ignoring case, and the item has a non-empty Dailymotion id; otherwise
                        // the native player gets just the story id and the image.
                        if(sm.getDMPlayer().equalsIgnoreCase("true") && topStories.get(position).getDailymotion_vod_id() != null && !topStories.get(position).getDailymotion_vod_id().equalsIgnoreCase("")) {
                            Intent intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("DMID", topStories.get(position).getDailymotion_vod_id());
                            intent.putExtra("VideoID", topStories.get(position).getStoryId());
                            intent.putExtra("VideoImage", topStories.get(position).getImgPath());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, NativeMediaPlayerActivity.class);
                            intent.putExtra("VideoID", topStories.get(position).getStoryId());
                            intent.putExtra("VideoImage", topStories.get(position).getImgPath());
                            context.startActivity(intent);
                        }
                    }
                });

                // All three share buttons pass the item's shared content, each to a different
                // share helper.
                topStoryVH.facebookBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionManagement.facebookShare(context, topStories.get(position).getSharedContent());
                    }
                });

                topStoryVH.whatsupBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionManagement.whatsupSharing(context, topStories.get(position).getSharedContent());
                    }
                });

                topStoryVH.publicShareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NSConfig.createChooser(context, topStories.get(position).getSharedContent());
                    }
                });

                topStoryVH.bookmarkBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a copy that holds only the id, title, image, date and category,
                        // and adds it only when checkVideoAlreadyAdded returns false; either way a
                        // notice is shown.
                        PlayListController controller = new PlayListController(context);
                        CommonObjects commonObjects = new CommonObjects();
                        commonObjects.setStoryId(topStories.get(position).getStoryId());
                        commonObjects.setWapTitle(topStories.get(position).getWapTitle());
                        commonObjects.setImgPath(topStories.get(position).getImgPath());
                        commonObjects.setStoryDate(topStories.get(position).getStoryDate());
                        commonObjects.setEngCatName(topStories.get(position).getEngCatName());
                        if(controller.checkVideoAlreadyAdded(commonObjects)) {
                            NSConfig.alertMessage(context, "You have already added this video to your playlist.");
                        } else {
                            controller.addVideoToPlaylist(commonObjects);
                            NSConfig.alertMessage(context, "Video added to your playlist.");
                        }
                    }
                });
                break;

            case LOADING:
                // Do nothing
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Treats a null list, which setTopStories can install, as empty.
        return topStories == null ? 0 : topStories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and the flag set, position 4 is LOADING and positions 0 to 3 are ITEM.
        return (position == topStories.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }


    /**
     * Appends the item, then notifies one insertion at the new last index.
     */
    public void add(CommonObjects r) {
        topStories.add(r);
        notifyItemInserted(topStories.size() - 1);
    }

    public void addAll(List<CommonObjects> results) {
        // Each item goes through add, so it gets its own insertion notice.
        for (CommonObjects result : results) {
            add(result);
        }
    }

    public void remove(CommonObjects r) {
        // indexOf matches with equals, so only the first equal element is removed; an item not in
        // the list changes nothing.
        int position = topStories.indexOf(r);
        if (position > -1) {
            topStories.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the footer flag first, then removes rows from the front one at a time with a removal
     * notice for each; the footer placeholder goes with the rest.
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

    public void addLoadingFooter() {
        // The flag is set before the insertion, so the new row is already typed LOADING when it is
        // bound.
        isLoadingAdded = true;
        add(new CommonObjects());
    }

    /**
     * Refreshes every row, then clears the footer flag; no element is removed from the list.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoadingAdded = false;
    }

    /**
     * Requires a non-empty list, because with no items getItem(-1) throws. It removes the last
     * element whatever that element is, so it belongs only after addLoadingFooter.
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

    /**
     * Holder for the footer row; it keeps no view references because nothing is bound to it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up a card's views once, when the holder is created; the two frames and the Taboola
     * widget are the ad slots that onBindViewHolder toggles.
     */
    protected class TopStoryVH extends RecyclerView.ViewHolder {
        public FrameLayout mAdViewFrame1,mAdViewFrame2;
        public TextView txtView;
        public ImageView imageView,facebookBtn,whatsupBtn,publicShareBtn, bookmarkBtn, videoIcon;
        TaboolaWidget taboolaWidget;
        CardView topRelativeLayout;

        public TopStoryVH(View itemView) {
            super(itemView);
            taboolaWidget = itemView.findViewById(R.id.tabolaWidget);
            mAdViewFrame1 = itemView.findViewById(R.id.adViewFrame1);
            mAdViewFrame2 = itemView.findViewById(R.id.adViewFrame2);

            txtView = itemView.findViewById(R.id.titleTxt);
            imageView = itemView.findViewById(R.id.photoImage);
            facebookBtn = itemView.findViewById(R.id.facebookBtn);
            publicShareBtn = itemView.findViewById(R.id.publicShareBtn);
            bookmarkBtn = itemView.findViewById(R.id.bookmarkBtn);
            whatsupBtn = itemView.findViewById(R.id.whatsupBtn);
            videoIcon = itemView.findViewById(R.id.videoIcon);
            topRelativeLayout=itemView.findViewById(R.id.topRelativeLayout);
        }
    }

    /**
     * Sets a fixed view id plus the publisher, mode, page type, page URL, placement and target
     * type, then starts a content fetch.
     */
    private void initTaboola(TopStoryVH topStoryVH) {
        topStoryVH.taboolaWidget.setViewId("1004");
        topStoryVH.taboolaWidget.setPublisher("sample-publisher-android") // Taboola publisher name
                .setMode("thumbnails-d") // Taboola mode name
                .setPageType("category") // Taboola page type
                .setPageUrl("https://www.publisher.example/") // Taboola page URL
                .setPlacement("Below Category Thumbnails") // Taboola placement name
                .setTargetType("mix");
         topStoryVH.taboolaWidget.fetchContent();
    }
}
