/*
 * Shows the photos of one album as rows with a caption, a description and share buttons. Items
 * live in topStories. Callers can replace that list with setTopStories, or grow and shrink it with
 * add, addAll, remove and clear, and each change sends a per-item notification. onBindViewHolder
 * loads the image with Glide and opens a full-screen popup when the image is tapped. It also wires
 * Facebook, WhatsApp and generic share buttons, which read the item's shared content from the
 * current list at click time.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantelin.R;
import com.lantelin.activity.PhotoFullPopupWindow;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.customviews.ProportionalImageView;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;
import com.taboola.android.TaboolaWidget;

import java.util.List;

public class PhotoDetailNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CommonObjects> topStories;
    private Context context;
    private int adSizeMid = 100;
    String adUnitID = "ca-app-pub-0000000000000000/0000000000";

    public List<CommonObjects> getTopStories() {
        return topStories;
    }

    public void setTopStories(List<CommonObjects> topStories) {
        this.topStories = topStories;
    }

    /**
     * adSizeMid and adUnitID keep their defaults unless NSConfig provides a mid-listing unit that
     * is non-null and non-empty.
     */
    public PhotoDetailNewAdapter(Context context, List<CommonObjects> topStories) {
        this.context = context;
        this.topStories = topStories;
        this.adSizeMid = NSConfig.ADSIZE2;
        if (NSConfig.ARTICLE_LISTING_UNIT_MID != null && !NSConfig.ARTICLE_LISTING_UNIT_MID.equalsIgnoreCase("")) {
            adUnitID = NSConfig.ARTICLE_LISTING_UNIT_MID;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored, and every holder is inflated from the same layout.
        viewHolder = getViewHolder(parent, inflater);
        return viewHolder;
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = inflater.inflate(R.layout.photo_detail_item_row, parent, false);
        viewHolder = new TopStoryVH(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommonObjects result = topStories.get(position);
        final TopStoryVH storyVH = (TopStoryVH) holder;
        Glide.with(context)
                .load(result.getImgPath())
                .into(storyVH.fotoImageView);
        storyVH.desTextView.setText(result.getStoryDescription());
        storyVH.caption.setText(result.getImageCaption());

        storyVH.fotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup receives the whole list and the tapped index, with the thumbnail as
                // its anchor view.
                new PhotoFullPopupWindow(context, R.layout.popup_photo_full, storyVH.fotoImageView,topStories,position);
            }
        });
        storyVH.facebookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up through getTopStories() at click time, so a list set by
                // setTopStories after binding is the one read.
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

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return topStories == null ? 0 : topStories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position,
        // while onCreateViewHolder still inflates one layout for all of them.
        return position;
    }

    public void add(CommonObjects r) {
        topStories.add(r);
        // The new item is always appended, so its index after the add is size - 1.
        notifyItemInserted(topStories.size() - 1);
    }

    /**
     * Sends one insert notification per item, not one notification for the whole range.
     */
    public void addAll(List<CommonObjects> results) {
        for (CommonObjects result : results) {
            add(result);
        }
    }

    public void remove(CommonObjects r) {
        // indexOf uses equals, so only the first matching item is removed. An item not in the list
        // leaves both the list and the view unchanged.
        int position = topStories.indexOf(r);
        if (position > -1) {
            topStories.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes the head until the count reaches zero, with one removal notification each;
        // getItem(0) is always found again at index 0.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public CommonObjects getItem(int position) {
        return topStories.get(position);
    }


    protected class TopStoryVH extends RecyclerView.ViewHolder {
        ProportionalImageView fotoImageView;
        TaboolaWidget taboolaWidget;
        TextView desTextView,caption;
        ImageView publicShareBtn,facebookBtn,whatsupBtn;
       
        public TopStoryVH(View itemView) {
            super(itemView);
            this.taboolaWidget = itemView.findViewById(R.id.tabolaWidget);
            this.desTextView = itemView.findViewById(R.id.contentTxt);
            this.caption=itemView.findViewById(R.id.caption);

             fotoImageView = itemView.findViewById(R.id.thumbnail);
            this.facebookBtn=itemView.findViewById(R.id.facebookBtn);
            this.publicShareBtn=itemView.findViewById(R.id.publicShareBtn);
            this.whatsupBtn=itemView.findViewById(R.id.whatsupBtn);
        }
    }


    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }

}
