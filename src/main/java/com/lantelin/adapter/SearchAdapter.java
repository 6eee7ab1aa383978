/*
 * topStories holds the results and, while a page loads, one empty CommonObjects placeholder at its
 * end. isLoadingAdded marks that placeholder, and getItemViewType reports it as LOADING. The type
 * fixed at construction picks the row layout in onCreateViewHolder and the screen that open
 * starts. addLoadingFooter and addAll drive paging: the footer is appended while a page is fetched
 * and removed when the next page (or an empty one) arrives. onBindViewHolder fills the title,
 * thumbnail, ad and share buttons, and sends the row tap to open.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.activity.NativeMediaPlayerActivity;
import com.lantelin.activity.PhotoDetailActivity;
import com.lantelin.activity.VideoPlayerActivity;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.customviews.RoundedCornersTransformation;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results of one type ("story", "photo" or "video", the value SearchActivity also puts in
 * NSConfig.searchType), paged with a loading footer like ArticleListingAdapter. Stories use the
 * article row, photos the photo row and videos the video row. SearchActivity adds no item-touch
 * listener, so each row opens its story, album or video itself, the way ArticleListingAdapter,
 * PhotoListingAdapter and VideoListingAdapter do. Row 0 carries the search's top ad.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view types: result rows and the trailing loading footer.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private final Context context;
    private final String type;
    /**
     * Loaded results, plus the footer placeholder as the last element while isLoadingAdded is
     * true.
     */
    private final List<CommonObjects> topStories = new ArrayList<>();
    /**
     * True exactly while the last element of topStories is the placeholder.
     */
    private boolean isLoadingAdded = false;
    private final SessionManagement sm;
    private final Typeface fontRegular;

    public SearchAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
        sm = new SessionManagement(context);
        fontRegular = Typeface.createFromAsset(context.getResources().getAssets(), NSConfig.getInstance().nnFontRegular);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING) {
            return new LoadingVH(inflater.inflate(R.layout.footer, parent, false));
        }
        // The type is matched without regard to case. Any value other than "photo" or "video" gets
        // the article row, so "story" and "Story" both do.
        if (type.equalsIgnoreCase("photo")) {
            // ResultVH takes the title and image ids because the three layouts name those views
            // differently.
            return new ResultVH(inflater.inflate(R.layout.photo_listing_item_row, parent, false), R.id.titleTxt, R.id.photoImage);
        } else if (type.equalsIgnoreCase("video")) {
            return new ResultVH(inflater.inflate(R.layout.video_item_row, parent, false), R.id.titleTextView, R.id.thumbnail);
        }
        return new ResultVH(inflater.inflate(R.layout.article_listing_item_row, parent, false), R.id.titleTextView, R.id.thumbnail);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer row has no data to bind.
        if (getItemViewType(position) == LOADING) {
            return;
        }
        final CommonObjects result = topStories.get(position);
        ResultVH vh = (ResultVH) holder;
        vh.txtView.setText(result.getWapTitle());
        vh.txtView.setTypeface(fontRegular);
        Glide.with(context)
                .load(result.getImgPath())
                .transform(new RoundedCornersTransformation(context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(vh.imageView);
        vh.bookmarkBtn.setVisibility(View.GONE);
        // Only story rows toggle the video icon, and only when their layout has one. It is hidden
        // when storyIsVideo is "" and shown otherwise, including when it is null.
        if (vh.videoIcon != null && type.equalsIgnoreCase("story")) {
            vh.videoIcon.setVisibility(result.getStoryIsVideo() != null && result.getStoryIsVideo().equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        }

        // Holders are recycled, so any earlier ad view is cleared on every bind and only row 0
        // gets a fresh one.
        vh.mAdViewFrame1.removeAllViews();
        if (position == 0) {
            vh.mAdViewFrame1.setVisibility(View.VISIBLE);
            AdSize adSize = NSConfig.calculateAdsize(NSConfig.ADSIZE1);
            PublisherAdView mAdView = new PublisherAdView(context);
            mAdView.setAdUnitId(NSConfig.ARTICLE_LISTING_UNIT);
            // Falls back to LARGE_BANNER when calculateAdsize returns null.
            mAdView.setAdSizes(adSize == null ? AdSize.LARGE_BANNER : adSize);
            vh.mAdViewFrame1.addView(mAdView);
            mAdView.loadAd(new PublisherAdRequest.Builder().build());
        } else {
            vh.mAdViewFrame1.setVisibility(View.GONE);
        }

        vh.topRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the item that open starts.
                open(position);
            }
        });
        vh.facebookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManagement.facebookShare(context, result.getSharedContent());
            }
        });
        vh.whatsupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManagement.whatsupSharing(context, result.getSharedContent());
            }
        });
        vh.publicShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSConfig.createChooser(context, result.getSharedContent());
            }
        });
    }

    /** A story opens the article pager over this list, an album its photos, a video its player. */
    private void open(int position) {
        CommonObjects item = topStories.get(position);
        Intent intent;
        if (type.equalsIgnoreCase("photo")) {
            intent = new Intent(context, PhotoDetailActivity.class);
            intent.putExtra("ALBUMID", item.getStoryId());
            intent.putExtra("TITLE", item.getWapTitle());
        } else if (type.equalsIgnoreCase("video")) {
            String dmId = item.getDailymotion_vod_id();
            // The Dailymotion player is used only when the setting is "true" and the item has a
            // non-empty Dailymotion id; otherwise the native player opens. Both players get
            // VideoID and VideoImage.
            if (sm.getDMPlayer().equalsIgnoreCase("true") && dmId != null && !dmId.equalsIgnoreCase("")) {
                intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("DMID", dmId);
            } else {
                intent = new Intent(context, NativeMediaPlayerActivity.class);
            }
            intent.putExtra("VideoID", item.getStoryId());
            intent.putExtra("VideoImage", item.getImgPath());
        } else {
            intent = new Intent(context, HomePageArticleDetailActivity.class);
            intent.putExtra("STORY_ID", item.getStoryUrl());
            // The stories within 50 of the tapped one, so the extras stay under the binder's size limit.
            int from = Math.max(0, position - 50);
            intent.putExtra("POSITION", position - from);
            intent.putExtra("ARTICLE-LIST", new Gson().toJson(topStories.subList(from, Math.min(topStories.size() - (isLoadingAdded ? 1 : 0), position + 51))));
        }
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return topStories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, and only while the footer is present, is a loading row.
        return (position == topStories.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Appends a page. SearchActivity removes the loading footer only through here (with an empty
     * page when the results end), so a footer left from the previous page is dropped here first
     * and the new rows follow the earlier ones directly.
     */
    public void addAll(List<CommonObjects> results) {
        if (isLoadingAdded) {
            isLoadingAdded = false;
            // The placeholder is removed; after the removal the size equals the index it had, and
            // that index is what notifyItemRemoved is given.
            topStories.remove(topStories.size() - 1);
            notifyItemRemoved(topStories.size());
        }
        // With 20 results plus the footer and a page of 20, the footer is removed first (size 20)
        // and the new rows go to 20 through 39. An empty page only removes the footer.
        int start = topStories.size();
        topStories.addAll(results);
        notifyItemRangeInserted(start, results.size());
    }

    /** The footer is an empty placeholder at the end of the list, as in the sibling adapters. */
    public void addLoadingFooter() {
        // The placeholder carries no data; onBindViewHolder's LOADING branch returns before
        // reading it.
        isLoadingAdded = true;
        topStories.add(new CommonObjects());
        notifyItemInserted(topStories.size() - 1);
    }

    protected class ResultVH extends RecyclerView.ViewHolder {
        View topRelativeLayout;
        TextView txtView;
        ImageView imageView, videoIcon, facebookBtn, whatsupBtn, publicShareBtn, bookmarkBtn;
        FrameLayout mAdViewFrame1;

        /**
         * An id absent from a layout leaves its field null, which is why binding checks videoIcon
         * before using it.
         */
        ResultVH(View v, int titleId, int imageId) {
            super(v);
            topRelativeLayout = v.findViewById(R.id.topRelativeLayout);
            txtView = v.findViewById(titleId);
            imageView = v.findViewById(imageId);
            videoIcon = v.findViewById(R.id.videoIcon);
            facebookBtn = v.findViewById(R.id.facebookBtn);
            whatsupBtn = v.findViewById(R.id.whatsupBtn);
            publicShareBtn = v.findViewById(R.id.publicShareBtn);
            bookmarkBtn = v.findViewById(R.id.bookmarkBtn);
            mAdViewFrame1 = v.findViewById(R.id.adViewFrame1);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        LoadingVH(View itemView) {
            super(itemView);
        }
    }
}
