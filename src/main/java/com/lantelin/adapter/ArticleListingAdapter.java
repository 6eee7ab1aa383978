/*
 * Feeds a RecyclerView of story rows that grows page by page. Callers append stories with add or
 * addAll, and mark a pending page with addLoadingFooter, which appends an empty entry that
 * getItemViewType renders as the footer while isLoadingAdded is set. Each story row binds its
 * image, title, video marker and share buttons, and depending on its position may also show the
 * top ad, a mid ad or a Taboola widget. Tapping a row opens HomePageArticleDetailActivity with a
 * JSON slice of the nearby stories, so the detail screen can page through them. Ad units and sizes
 * are read from NSConfig once, in the constructor.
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.customviews.RoundedCornersTransformation;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;
import com.taboola.android.TaboolaWidget;

import java.util.ArrayList;
import java.util.List;

public class ArticleListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CommonObjects> topStories;
    /**
     * Default ad units, kept when NSConfig gives no non-empty unit; the first is for the top ad at
     * row 0, the second for the mid ads.
     */
    String adUnitID1 = "ca-app-pub-0000000000000000/0000000000";
    public String adUnitID2 = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Reassigned from the row position at the start of each story bind, so no value carries over
     * from one bind to the next.
     */
    boolean midAdTurn = true;
    AdSize adSize1 = null;
    AdSize adSize2 = null;

    /**
     * View types: ITEM for a story row, LOADING for the footer row that stands for the entry added
     * by addLoadingFooter.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * True while the last entry of topStories is the empty footer entry; getItemViewType and the
     * click slice both depend on it.
     */
    private boolean isLoadingAdded = false;

    public ArticleListingAdapter(Context context) {
        this.context = context;
        topStories = new ArrayList<>();


        // A null size from NSConfig falls back to LARGE_BANNER below, so both sizes are non-null
        // before any bind.
        adSize1 = NSConfig.calculateAdsize(NSConfig.ADSIZE1);
        adSize2 = NSConfig.calculateAdsize(NSConfig.ADSIZE2);

        if (adSize1 == null)
            adSize1 = AdSize.LARGE_BANNER;

        if (adSize2 == null)
            adSize2 = AdSize.LARGE_BANNER;

        // A unit from NSConfig replaces the default only when it is non-null and not empty.
        if (NSConfig.ARTICLE_LISTING_UNIT != null && !NSConfig.ARTICLE_LISTING_UNIT.equalsIgnoreCase(""))
            adUnitID1 = NSConfig.ARTICLE_LISTING_UNIT;

        if (NSConfig.ARTICLE_LISTING_UNIT_MID != null && !NSConfig.ARTICLE_LISTING_UNIT_MID.equalsIgnoreCase(""))
            adUnitID2 = NSConfig.ARTICLE_LISTING_UNIT_MID;
        // The regular font is applied to every row title.
        fontRegular = Typeface.createFromAsset(context.getResources().getAssets(), NSConfig.getInstance().nnFontRegular);

    }

    public List<CommonObjects> getTopStories() {
        return topStories;
    }

    /**
     * Replaces the backing list without notifying the RecyclerView and leaves the footer flag as
     * it was; callers trigger the refresh themselves.
     */
    public void setTopStories(List<CommonObjects> topStories) {
        this.topStories = topStories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any other view type would leave the holder null, but getItemViewType only returns ITEM
        // or LOADING.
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
        // Read before the type check, so the footer's empty entry is fetched as well; the LOADING
        // branch just does not use it.
        final CommonObjects result = topStories.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final TopStoryVH topStoryVH = (TopStoryVH) holder;

                Glide.with(context)
                        .load(result.getImgPath())
                        .transform(new RoundedCornersTransformation(context, 10, 0,
                                RoundedCornersTransformation.CornerType.ALL))
                        .into(topStoryVH.imageView);
                topStoryVH.txtView.setText(result.getWapTitle());
                topStoryVH.bookmarkBtn.setVisibility(View.GONE);

                // Hides the video marker only when the flag is an empty string; null or any
                // non-empty value shows it.
                if(result.getStoryIsVideo() != null && result.getStoryIsVideo().equalsIgnoreCase(""))
                    topStoryVH.videoIcon.setVisibility(View.GONE);
                else
                    topStoryVH.videoIcon.setVisibility(View.VISIBLE);

                if (fontRegular != null) {
                    topStoryVH.txtView.setTypeface(fontRegular);
                }

                // The first row carries the top ad; later rows alternate between the mid ad and the Taboola widget:
                // rows 5, 15, ... the mid ad, rows 10, 20, ... the widget, whatever order the rows are bound in
                midAdTurn = position % 10 != 0;
                // Row 0 is checked first, so it always takes the top ad even though it would also
                // match the widget test below (0 % 10 == 0 with midAdTurn false).
                if (position == 0) {
                    topStoryVH.mAdViewFrame1.setVisibility(View.VISIBLE);
                    topStoryVH.mAdViewFrame2.setVisibility(View.GONE);
                    topStoryVH.taboolaWidget.setVisibility(View.GONE);

                    // A new ad view replaces the one a recycled holder may still hold.
                    topStoryVH.mAdViewFrame1.removeAllViews();
                    PublisherAdView mAdView1 = new PublisherAdView(context);
                    mAdView1.setAdUnitId(adUnitID1);
                    mAdView1.setAdSizes(adSize1);
                    topStoryVH.mAdViewFrame1.addView(mAdView1);
                    PublisherAdRequest adRequest1 = new PublisherAdRequest.Builder().build();
                    mAdView1.loadAd(adRequest1);
                } else if ((position % 5) == 0 && midAdTurn) {

                    midAdTurn = false;
                    topStoryVH.taboolaWidget.setVisibility(View.GONE);
                    topStoryVH.mAdViewFrame2.setVisibility(View.VISIBLE);
                    topStoryVH.mAdViewFrame1.setVisibility(View.GONE);

                    PublisherAdView mAdView2 = new PublisherAdView(context);
                    mAdView2.setAdUnitId(adUnitID2);
                    mAdView2.setAdSizes(adSize2);
                    // Clears any ad view a recycled holder still holds before the new one is
                    // added.
                    topStoryVH.mAdViewFrame2.removeAllViews();
                    topStoryVH.mAdViewFrame2.addView(mAdView2);
                    PublisherAdRequest adRequest2 = new PublisherAdRequest.Builder().build();
                    mAdView2.loadAd(adRequest2);
                } else if ((position % 10) == 0 && !midAdTurn) {
                    midAdTurn = true;
                    topStoryVH.taboolaWidget.setVisibility(View.VISIBLE);
                    topStoryVH.mAdViewFrame2.setVisibility(View.GONE);
                    topStoryVH.mAdViewFrame1.setVisibility(View.GONE);
                    initTaboola(topStoryVH);
                } else {
                    topStoryVH.mAdViewFrame1.setVisibility(View.GONE);
                    topStoryVH.mAdViewFrame2.setVisibility(View.GONE);
                    topStoryVH.taboolaWidget.setVisibility(View.GONE);
                }

                topStoryVH.topRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stories, without the loading footer, are serialised into the intent
                        // so the detail screen can page through them from POSITION: those within 50
                        // of the tapped one, so the extras stay under the binder's size limit
                        // however many pages are loaded.
                        int from = Math.max(0, position - 50);
                        // Example: tapping position 120 with 200 entries, the last one a footer,
                        // gives from 70 and an end of min(199, 171) = 171, so 101 stories are sent
                        // and POSITION is 50. The footer is left out only when the slice would
                        // otherwise reach it.
                        String json = new Gson().toJson(getTopStories().subList(from, Math.min(getTopStories().size() - (isLoadingAdded ? 1 : 0), position + 51)));
                        // STORY_ID is filled with the story URL, not the story id.
                        String storyid = getTopStories().get(position).getStoryUrl();
                        final Intent intent = new Intent(context, HomePageArticleDetailActivity.class);
                        intent.putExtra("STORY_ID", storyid);
                        intent.putExtra("POSITION", position - from);
                        intent.putExtra("ARTICLE-LIST", json);
                        context.startActivity(intent);
                    }
                });
                // Each share listener reads the entry at the position this row was bound with and
                // passes its shared content on.
                topStoryVH.facebookBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionManagement.facebookShare(context, getTopStories().get(position).getSharedContent());
                    }
                });

                topStoryVH.whatsupBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SessionManagement.whatsupSharing(context, getTopStories().get(position).getSharedContent());
                    }
                });

                topStoryVH.publicShareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NSConfig.createChooser(context, getTopStories().get(position).getSharedContent());
                    }
                });

                // Copies five fields into a fresh CommonObjects and stores that copy, not the list
                // entry itself.
                topStoryVH.bookmarkBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonObjects bookmarkBean = new CommonObjects();
                        bookmarkBean.setStoryId(getTopStories().get(position).getStoryId());
                        bookmarkBean.setWapTitle(getTopStories().get(position).getWapTitle());
                        bookmarkBean.setImgPath(getTopStories().get(position).getImgPath());
                        bookmarkBean.setStoryDate(getTopStories().get(position).getStoryDate());
                        bookmarkBean.setEngCatName(getTopStories().get(position).getEngCatName());
                        SessionManagement.addBookmark(context, bookmarkBean);
                    }
                });
                break;

            case LOADING:
                // Nothing to bind for the footer
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return topStories == null ? 0 : topStories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last entry can be the footer, and only while the flag is set; for example, with
        // 21 entries and a footer, position 20 is LOADING and 0 to 19 are ITEM.
        return (position == topStories.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void add(CommonObjects r) {
        topStories.add(r);
        // The new entry is always last, so its index is size - 1.
        notifyItemInserted(topStories.size() - 1);
    }

    /**
     * Sends one insert notification per entry rather than one range notification.
     */
    public void addAll(List<CommonObjects> results) {
        for (CommonObjects result : results) {
            add(result);
        }
    }

    public void remove(CommonObjects r) {
        int position = topStories.indexOf(r);
        if (position > -1) {
            topStories.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Clears the flag first, then removes entries one at a time from the front, footer included,
     * each with its own remove notification; on an empty list nothing happens.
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
        isLoadingAdded = true;
        add(new CommonObjects());
    }

    /**
     * Refreshes every row, then clears the footer flag without removing any entry, so from then on
     * the last entry is bound as a story.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoadingAdded = false;
    }


    /**
     * Removes the last entry, whatever it is, as long as it is non-null; the list must not be
     * empty, because getItem(-1) would throw.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        int position = topStories.size() - 1;
        CommonObjects result = getItem(position);

        if (result != null) {
            topStories.remove(position);
            notifyItemRemoved(position);
        }
    }

    public CommonObjects getItem(int position) {
        return topStories.get(position);
    }

    Typeface fontRegular;

    /**
     * Holds the views of one story row, looked up once by id so that each bind reuses them.
     */
    protected class TopStoryVH extends RecyclerView.ViewHolder {
        public TextView txtView;
        public ImageView imageView;
        public ImageView videoIcon;
        public ImageView facebookBtn;
        public ImageView whatsupBtn;
        public ImageView publicShareBtn;
        public ImageView bookmarkBtn;
        LinearLayout topRelativeLayout;
        TaboolaWidget taboolaWidget;
        public FrameLayout mAdViewFrame1;
        public FrameLayout mAdViewFrame2;


        public TopStoryVH(View v) {
            super(v);
            taboolaWidget = v.findViewById(R.id.tabolaWidget);
            mAdViewFrame1 = v.findViewById(R.id.adViewFrame1);
            topRelativeLayout = v.findViewById(R.id.topRelativeLayout);
            mAdViewFrame2 = v.findViewById(R.id.adViewFrame2);
            txtView = v.findViewById(R.id.titleTextView);
            imageView = v.findViewById(R.id.thumbnail);
            videoIcon = v.findViewById(R.id.videoIcon);
            facebookBtn = v.findViewById(R.id.facebookBtn);
            whatsupBtn = v.findViewById(R.id.whatsupBtn);
            publicShareBtn = v.findViewById(R.id.publicShareBtn);
            bookmarkBtn = v.findViewById(R.id.bookmarkBtn);
        }
    }

    /**
     * Wraps the inflated footer layout and keeps no view references.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Configures the widget and starts a fetch; this runs on every bind of a widget row, so a
     * recycled or rebound row fetches again.
     */
    private void initTaboola(ArticleListingAdapter.TopStoryVH topStoryVH) {
        topStoryVH.taboolaWidget.setViewId("1002");
        topStoryVH.taboolaWidget.setPublisher("YOUR_TABOOLA_PUBLISHER_ID")
                .setMode("thumbnails-d")
                .setPageType("category")
                .setPageUrl("https://www.dailynewsportal.example/")
                .setPlacement("Below Category Thumbnails")
                .setTargetType("mix");
        topStoryVH.taboolaWidget.fetchContent();
    }
}
