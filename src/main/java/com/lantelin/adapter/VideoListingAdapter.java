/*
 * Backs a RecyclerView of video rows with paging, banner ads and a Taboola recommendation widget.
 * Each row shows a thumbnail and a title; row 0 also carries a top banner, and every fifth row
 * after that carries either a mid banner or the widget. The list can end in a loading footer:
 * addLoadingFooter appends a blank CommonObjects and sets isLoadingAdded, which makes
 * getItemViewType report the last position as LOADING until removeLoadingFooter or clear resets
 * the flag. Tapping a row opens VideoPlayerActivity when the session's DM player setting is true
 * and the item has a Dailymotion id, and NativeMediaPlayerActivity otherwise.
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
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class VideoListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last list entry is the blank footer placeholder. getItemViewType relies on it
     * to tell the footer apart from a real row.
     */
    private boolean isLoadingAdded = false;
    private Context context;
    /**
     * Top banner unit. The constructor overrides it with NSConfig.ARTICLE_LISTING_UNIT when that
     * value is non-null and non-empty.
     */
    String adUnitID1 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Mid banner unit, overridden in the same way from NSConfig.ARTICLE_LISTING_UNIT_MID.
     */
    public String adUnitID2 = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    SessionManagement sm;
    private List<CommonObjects> topStories;
    /**
     * Both sizes are replaced in the constructor by NSConfig.ADSIZE1 and ADSIZE2, and are later
     * passed through NSConfig.calculateAdsize when an ad view is built.
     */
    private int adSizeTop = 50;
    private int adSizeMid = 100;
    /**
     * Recomputed from the position on every bind, so the value left over between binds carries no
     * meaning.
     */
    boolean midAdTurn = true;
    Typeface fontRegular;

    public VideoListingAdapter(Context context) {
        this.context = context;
        sm = new SessionManagement(context);
        this.topStories = new ArrayList<>();
        adSizeTop = NSConfig.ADSIZE1;
        adSizeMid = NSConfig.ADSIZE2;
        if (NSConfig.ARTICLE_LISTING_UNIT != null && !NSConfig.ARTICLE_LISTING_UNIT.equalsIgnoreCase("")) {
            adUnitID1 = NSConfig.ARTICLE_LISTING_UNIT;
        }
        if (NSConfig.ARTICLE_LISTING_UNIT_MID != null && !NSConfig.ARTICLE_LISTING_UNIT_MID.equalsIgnoreCase("")) {
            adUnitID2 = NSConfig.ARTICLE_LISTING_UNIT_MID;
        }

        fontRegular = Typeface.createFromAsset(context.getResources().getAssets(), NSConfig.getInstance().nnFontRegular);

    }


    public List<CommonObjects> getTopStories() {
        return topStories;
    }

    /**
     * Swaps the backing list without notifying the RecyclerView, so the caller must trigger a
     * refresh. A null list makes getItemCount return 0, but add and remove would then throw.
     */
    public void setTopStories(List<CommonObjects> topStories) {
        this.topStories = topStories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than ITEM or LOADING; getItemViewType only ever
        // returns those two.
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

    /**
     * Inflates video_item_row using the parent for layout params without attaching it; the
     * RecyclerView attaches the view itself.
     */
    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View itemView = inflater.inflate(R.layout.video_item_row, parent, false);
        viewHolder = new TopStoryVH(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Read before the switch, so a LOADING position fetches the blank placeholder, which the
        // LOADING case then ignores.
        final CommonObjects result = topStories.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final TopStoryVH topStoryVH = (TopStoryVH) holder;
                Glide.with(context)
                        .load(result.getImgPath())
                        .transform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                        .into(topStoryVH.imageView);
                topStoryVH.txtView.setText(result.getWapTitle());
                if (fontRegular != null) {
                    topStoryVH.txtView.setTypeface(fontRegular);
                }
                // Each bind of row 0 builds a new ad view in place of the one the frame held.
                if (position == 0) {
                    // Row 0 shows only the top frame. Hiding the other two slots matters because
                    // holders are recycled and may still show a slot left over from an earlier
                    // row.
                    topStoryVH.mAdViewFrame1.setVisibility(View.VISIBLE);
                    topStoryVH.mAdViewFrame2.setVisibility(View.GONE);
                    topStoryVH.taboolaWidget.setVisibility(View.GONE);
                    PublisherAdView mAdView = new PublisherAdView(context);
                    mAdView.setAdUnitId(adUnitID1);
                    mAdView.setAdSizes(NSConfig.calculateAdsize(adSizeTop));
                    // Clearing first keeps a single banner in the frame; otherwise a recycled
                    // frame would gain an extra ad view on every bind.
                    topStoryVH.mAdViewFrame1.removeAllViews();
                    topStoryVH.mAdViewFrame1.addView(mAdView);
                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    // The request is sent only after the view has its unit and sizes and has been
                    // added to the frame.
                    mAdView.loadAd(adRequest);
                } else {
                    // The flag makes the two slots alternate: row 5 gets the mid banner, row 10
                    // the widget, row 15 the banner, row 20 the widget. It is set from the
                    // position, so the result does not depend on the order rows are bound.
                    midAdTurn = position % 10 != 0;
                    if (position % 5 == 0 && midAdTurn) {
                        midAdTurn = false;
                        topStoryVH.taboolaWidget.setVisibility(View.GONE);
                        topStoryVH.mAdViewFrame2.setVisibility(View.VISIBLE);
                        topStoryVH.mAdViewFrame1.setVisibility(View.GONE);
                        PublisherAdView mAdView = new PublisherAdView(context);
                        mAdView.setAdUnitId(adUnitID2);
                        mAdView.setAdSizes(NSConfig.calculateAdsize(adSizeMid));
                        topStoryVH.mAdViewFrame2.removeAllViews();
                        topStoryVH.mAdViewFrame2.addView(mAdView);
                        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                        mAdView.loadAd(adRequest);
                    } else if (position % 10 == 0 && !midAdTurn) {
                        midAdTurn = true;
                        topStoryVH.taboolaWidget.setVisibility(View.VISIBLE);
                        topStoryVH.mAdViewFrame2.setVisibility(View.GONE);
                        topStoryVH.mAdViewFrame1.setVisibility(View.GONE);
                        initTaboola(topStoryVH);
                    } else {
                        // Rows with no ad slot hide all three, undoing whatever a recycled holder
                        // showed before.
                        topStoryVH.mAdViewFrame1.setVisibility(View.GONE);
                        topStoryVH.mAdViewFrame2.setVisibility(View.GONE);
                        topStoryVH.taboolaWidget.setVisibility(View.GONE);
                    }
                }

                // Each listener captures the bind position and re-reads topStories at click time,
                // so it acts on whatever item sits at that index when tapped.
                topStoryVH.topRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Dailymotion path needs getDMPlayer() to equal "true" ignoring case
                        // and a non-empty Dailymotion id. Any other case falls through to the
                        // native player, which receives no DMID extra.
                        if (sm.getDMPlayer().equalsIgnoreCase("true") && topStories.get(position).getDailymotion_vod_id() != null &&
                                !topStories.get(position).getDailymotion_vod_id().equalsIgnoreCase("")) {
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
                        // The playlist receives a copy holding five fields. checkVideoAlreadyAdded
                        // decides whether it is a duplicate, and an existing entry is left as it
                        // is while only a message is shown.
                        PlayListController playListController = new PlayListController(context);
                        CommonObjects object = new CommonObjects();
                        object.setStoryId(topStories.get(position).getStoryId());
                        object.setWapTitle(topStories.get(position).getWapTitle());
                        object.setImgPath(topStories.get(position).getImgPath());
                        object.setStoryDate(topStories.get(position).getStoryDate());
                        object.setEngCatName(topStories.get(position).getEngCatName());
                        if (playListController.checkVideoAlreadyAdded(object)) {
                            NSConfig.alertMessage(context, "You have already added this video to your playlist.");
                        } else {
                            playListController.addVideoToPlaylist(object);
                            NSConfig.alertMessage(context, "Video added to your playlist.");
                        }
                    }
                });


                break;
            case LOADING:
                //Do nothing
                break;
        }


    }

    @Override
    public int getItemCount() {
        // Guards against a null list set through setTopStories, reporting zero rows in that case.
        return (topStories == null) ? 0 : topStories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 21 entries and the footer flag set, position 20 is LOADING and
        // positions 0 to 19 are ITEM. With the flag clear, every position is ITEM.
        return (position == topStories.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(CommonObjects r) {
        topStories.add(r);
        // Notifies a single insertion at the new last index, so addAll with 10 items sends 10
        // separate insert events.
        notifyItemInserted(topStories.size() - 1);
    }

    public void addAll(List<CommonObjects> results) {
        for (CommonObjects result : results) {
            add(result);
        }
    }

    public void remove(CommonObjects r) {
        // indexOf uses equals and finds the first match. An object that is not in the list is
        // ignored.
        int position = topStories.indexOf(r);
        if (position > -1) {
            topStories.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        isLoadingAdded = false;
        // Removes items from the head one at a time, each with its own removal notice, until the
        // list is empty. The flag is cleared first, so the blank footer is removed like any other
        // row.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The placeholder must stay last. Anything added after it would move the LOADING type onto
        // the new last entry.
        add(new CommonObjects());
    }

    public void notifyDataChanged() {
        // Clears the footer flag after a full refresh without removing any placeholder from the
        // list.
        notifyDataSetChanged();
        isLoadingAdded = false;
    }

    public void removeLoadingFooter() {
        isLoadingAdded = false;
        // Assumes the footer is the last entry. On an empty list the position is -1, and getItem
        // throws IndexOutOfBoundsException.
        int position = topStories.size() - 1;
        CommonObjects item = getItem(position);

        // A null element at the end is left in place, while the flag stays cleared.
        if (item != null) {
            topStories.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Throws for any position outside 0 to size minus 1.
     */
    public CommonObjects getItem(int position) {
        return topStories.get(position);
    }

    private void initTaboola(TopStoryVH adViewHolder) {
        // Publisher's unique id that representing its account
        String publisherId = "your-publisher-id";
        String contentUrl = "https://www.newsportal.example/";
        // The type of the page
        String pageType = "category";
        // The name of the placement
        String placementName = "Below Category Thumbnails";
        // Configure all the parameters
        adViewHolder.taboolaWidget.setViewId("1004");
        adViewHolder.taboolaWidget.setPublisher(publisherId)
                .setMode("thumbnails-d")
                .setPageType(pageType)
                .setPageUrl(contentUrl)
                .setPlacement(placementName)
                .setTargetType("mix");
        // Content is fetched only after the view id, publisher, mode, page type, page URL,
        // placement and target type are set. Each bind that reaches initTaboola configures the
        // widget and fetches again.
        adViewHolder.taboolaWidget.fetchContent();

    }

    /**
     * Holds the footer layout; nothing is bound into it.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }


    /**
     * Finds every view of a video row once. The three ad slots, two frames and the widget, share
     * one row layout and are switched on and off by visibility in onBindViewHolder.
     */
    protected class TopStoryVH extends RecyclerView.ViewHolder {
        public FrameLayout mAdViewFrame1, mAdViewFrame2;
        public TextView txtView;
        public ImageView imageView, facebookBtn, publicShareBtn, bookmarkBtn, whatsupBtn;
        LinearLayout topRelativeLayout;
        TaboolaWidget taboolaWidget;

        public TopStoryVH(View itemView) {
            super(itemView);
            taboolaWidget = itemView.findViewById(R.id.tabolaWidget);
            mAdViewFrame1 = itemView.findViewById(R.id.adViewFrame1);
            mAdViewFrame2 = itemView.findViewById(R.id.adViewFrame2);
            txtView = itemView.findViewById(R.id.titleTextView);
            imageView = itemView.findViewById(R.id.thumbnail);
            facebookBtn = itemView.findViewById(R.id.facebookBtn);
            publicShareBtn = itemView.findViewById(R.id.publicShareBtn);
            bookmarkBtn = itemView.findViewById(R.id.bookmarkBtn);
            whatsupBtn = itemView.findViewById(R.id.whatsupBtn);
            topRelativeLayout = itemView.findViewById(R.id.topRelativeLayout);

        }

    }

}
