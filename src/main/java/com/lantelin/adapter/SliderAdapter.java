/*
 * Feeds a list of CommonObjects to an auto image slider, one page per item, showing the item's
 * title, category name and image along with tap and share actions. onCreateViewHolder inflates the
 * page layout, and SliderAdapterVH looks up its views once; onBindViewHolder then fills those
 * views for a given position. Tapping a page opens HomePageArticleDetailActivity with the story
 * id, the page position and the whole item list serialized to JSON, so the detail screen receives
 * every slide rather than only the tapped one. The page count is the size of the list passed to
 * the constructor.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.activity.HomePageArticleDetailActivity;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private Context context;
    /**
     * The constructor replaces this with its own argument, which is held by reference, so later
     * changes the caller makes to that list are seen by getCount and onBindViewHolder.
     */
    private List<CommonObjects> mSliderItems = new ArrayList<>();

    public SliderAdapter(Context context, List<CommonObjects> mSliderItems) {
        this.context = context;
        this.mSliderItems = mSliderItems;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

        // The item is captured once here, so every listener below acts on the item bound at this
        // moment rather than re-reading the list when clicked.
        final CommonObjects sliderItem = mSliderItems.get(position);

        // The bookmark button is hidden on every page, even though its listener is still set
        // further down.
        viewHolder.bookmarkBtn.setVisibility(View.GONE);

        viewHolder.textViewDescription.setText(sliderItem.getWapTitle());
        viewHolder.catNameTxt.setText(sliderItem.getEngCatName());
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);

        // fitCenter scales the image so it fits inside the view while keeping its aspect ratio.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getImgPath())
                .fitCenter()
                .into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Gson gson = new Gson();
                // The whole list is serialized on each tap. For a slider of 5 items, all 5 are
                // sent, and POSITION names the tapped one, for example 2 for the third page.
                String jsonArticleList = gson.toJson(mSliderItems);
                String storyId = sliderItem.getStoryId();
                Intent intent = new Intent(context, HomePageArticleDetailActivity.class);
                intent.putExtra("STORY_ID", storyId);
                intent.putExtra("POSITION", position);
                intent.putExtra("ARTICLE-LIST", jsonArticleList);
                context.startActivity(intent);

            }
        });
        viewHolder.facebookBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManagement.facebookShare(context,sliderItem.getSharedContent());
            }
        });
        viewHolder.whatsupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManagement.whatsupSharing(context,sliderItem.getSharedContent());
            }
        });
        viewHolder.publicShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSConfig.createChooser(context,sliderItem.getSharedContent());
            }
        });
        viewHolder.bookmarkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these five fields are copied into a fresh object before it is stored, so
                // any other fields of the item are not carried into the bookmark.
                CommonObjects commonObjects = new CommonObjects();
                commonObjects.setStoryId(sliderItem.getStoryId());
                commonObjects.setWapTitle(sliderItem.getWapTitle());
                commonObjects.setImgPath(sliderItem.getImgPath());
                commonObjects.setStoryDate(sliderItem.getStoryDate());
                commonObjects.setEngCatName(sliderItem.getEngCatName());
                SessionManagement.addBookmark(context,commonObjects);
            }
        });

    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }


    /**
     * Holds the view references found once at creation so binding does not repeat findViewById.
     * itemView is kept as a field for the click listener and the Glide call.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView facebookBtn,publicShareBtn,bookmarkBtn,whatsupBtn;
        TextView textViewDescription,catNameTxt;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            facebookBtn = itemView.findViewById(R.id.facebookBtn);
            publicShareBtn = itemView.findViewById(R.id.publicShareBtn);
            bookmarkBtn = itemView.findViewById(R.id.bookmarkBtn);
            whatsupBtn = itemView.findViewById(R.id.whatsupBtn);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            catNameTxt = itemView.findViewById(R.id.catNameTxt);
            this.itemView = itemView;
        }

    }

}
