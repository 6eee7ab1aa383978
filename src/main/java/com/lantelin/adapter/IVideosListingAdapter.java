/*
 * Feeds a RecyclerView a growing list of video stories, with an optional loading row at the end.
 * Callers add pages through add or addAll. While the next page loads they call addLoadingFooter,
 * which appends a blank CommonObjects and sets isLoadingAdded so that getItemViewType maps the
 * last position to the footer layout; removeLoadingFooter undoes both. Each story row shows the
 * reporter's picture or initial, the title in a bold asset font and a Glide thumbnail. Tapping a
 * row opens one of two player activities chosen by a session flag, and the share button passes the
 * story's shared content to NSConfig.createChooser.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantelin.R;
import com.lantelin.activity.NativeMediaPlayerActivity;
import com.lantelin.activity.VideoPlayerActivity;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

public class IVideosListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backs every row, including the blank placeholder used for the loading footer; setTopStories
     * swaps the reference without any notify call.
     */
    private List<CommonObjects> topStories;
    private Context context;
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the last list entry is the loading placeholder; getItemViewType reads it only for
     * the last position.
     */
    private boolean isLoadingAdded = false;
    Typeface fontBold;
    SessionManagement sm;


    public IVideosListingAdapter(Context context) {
        this.context = context;
        sm = new SessionManagement(context);
        topStories = new ArrayList<>();

        // Loaded once per adapter from the asset path held by NSConfig, so binding reuses one
        // Typeface instead of reading the asset for each row.
        fontBold = Typeface.createFromAsset(context.getResources().getAssets(), NSConfig.getInstance().nnFontBold);


    }

    public List<CommonObjects> getTopStories() {
        return topStories;
    }

    public void setTopStories(List<CommonObjects> topStories) {
        this.topStories = topStories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any other view type, but getItemViewType only ever returns ITEM or
        // LOADING.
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
        View itemView = inflater.inflate(R.layout.ivideo_items, parent, false);
        viewHolder = new TopStoryVH(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer's placeholder is also fetched here, but only the ITEM branch reads it.
        final CommonObjects story = topStories.get(position);
        switch (getItemViewType(position)) {
            case ITEM:
                final TopStoryVH topStoryVH = (TopStoryVH) holder;
                // A null or empty URL counts as no picture. Both views are toggled in each branch
                // because a holder reused from another row keeps its old visibility.
                if (story.getReporterImage() != null && !story.getReporterImage().equalsIgnoreCase("")) {
                    topStoryVH.userPicIMG.setVisibility(View.VISIBLE);
                    topStoryVH.userCharTxt.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(story.getReporterImage())
                            .into(topStoryVH.userPicIMG);

                } else {
                    topStoryVH.userPicIMG.setVisibility(View.GONE);
                    topStoryVH.userCharTxt.setVisibility(View.VISIBLE);
                    // Reached when there is no image URL. Without a reporter name the letter is
                    // left empty.
                    String name = story.getReporterName() == null ? "" : story.getReporterName();
                    // Only the first character is shown, so a name "abc" gives "a".
                    topStoryVH.userCharTxt.setText(name.isEmpty() ? "" : "" + name.charAt(0));

                }
                topStoryVH.nameTxt.setText(story.getReporterName());
                topStoryVH.txtView.setText(story.getWapTitle());
                Glide.with(context)
                        .load(story.getImgPath())
                        .into(topStoryVH.imageView);
                if (fontBold != null) {
                    topStoryVH.txtView.setTypeface(fontBold);
                }
                // The listener reads the list again at the bound position when clicked, rather
                // than using the story captured above.
                topStoryVH.topRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // VideoPlayerActivity is used only when the session DM player flag equals
                        // "true" in any case and the story has a non-empty getDailymotion_vod_id,
                        // which goes in as "DMID". Otherwise NativeMediaPlayerActivity opens. Both
                        // get the story id as "VideoID" and the image path as "VideoImage".
                        if(sm.getDMPlayer().equalsIgnoreCase("true") && getTopStories().get(position).getDailymotion_vod_id()!=null &&!getTopStories().get(position).getDailymotion_vod_id().equalsIgnoreCase("")) {
                            Intent intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("DMID", getTopStories().get(position).getDailymotion_vod_id());
                            intent.putExtra("VideoID",getTopStories().get(position).getStoryId());
                            intent.putExtra("VideoImage",getTopStories().get(position).getImgPath());
                            context.startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, NativeMediaPlayerActivity.class);
                            intent.putExtra("VideoID", getTopStories().get(position).getStoryId());
                            intent.putExtra("VideoImage", getTopStories().get(position).getImgPath());
                            context.startActivity(intent);
                        }
                    }
                });
                topStoryVH.shareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NSConfig.createChooser(context,getTopStories().get(position).getSharedContent());
                    }
                });

                break;
            // The footer layout is static, so there is nothing to bind.
            case LOADING:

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
        // With 10 entries and the footer flag set, position 9 is LOADING and 0 to 8 are ITEM;
        // without the flag, position 9 is a normal story.
        return (position == topStories.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    /**
     * Looks up the row's views once from ivideo_items so that binding does not search the layout
     * again.
     */
    protected class TopStoryVH extends RecyclerView.ViewHolder {
        public TextView txtView;
        public ImageView imageView;
        public ImageView shareBtn;
        public ImageView userPicIMG;
        public TextView nameTxt;
        public TextView userCharTxt;

        LinearLayout topRelativeLayout;


        public TopStoryVH(View v) {
            super(v);
            txtView = v.findViewById(R.id.titleTextView);
            userCharTxt = v.findViewById(R.id.tempProfile);
            nameTxt = v.findViewById(R.id.nameTxt);
            imageView = v.findViewById(R.id.thumbnail);
            userPicIMG = v.findViewById(R.id.imagePic);
            shareBtn = v.findViewById(R.id.shareBtn);

            topRelativeLayout = v.findViewById(R.id.topRelativeLayout);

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

    /**
     * Sends one insert notification per element.
     */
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
     * The flag is cleared first, then entries are removed from the front one at a time, each with
     * its own removal notification.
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
     * The flag is set before add, so when RecyclerView binds the new last position it is already
     * classed as LOADING.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new CommonObjects());
    }

    /**
     * Only the flag is reset here; a placeholder entry still in the list stays there.
     */
    public void notifyDataChanged(){
        notifyDataSetChanged();
        isLoadingAdded = false;
    }

    /**
     * Removes whatever entry is last, if it is non-null, on the basis that it is the placeholder
     * added by addLoadingFooter.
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
