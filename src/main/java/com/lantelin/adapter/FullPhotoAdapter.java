/*
 * Pages a list of images full screen in a ViewPager, each page a PhotoView that loads its image
 * through Glide and can be pinched to zoom. Pages are created in instantiateItem, added to the
 * container and returned as their own key, which isViewFromObject checks by identity and
 * destroyItem removes.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;

import java.util.List;

public class FullPhotoAdapter extends PagerAdapter {
    Context mContext;
    private List<CommonObjects> horizontalList;
    public String TAG = "FullPhotoAdapter";

    public FullPhotoAdapter(Context context, List<CommonObjects> horizontalList) {
        this.mContext = context;
        this.horizontalList = horizontalList;
    }

    @Override
    public int getCount() {
        return horizontalList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fullphoto_item_roww, container, false);
        PhotoView mImageView = view.findViewById(R.id.image);
        // Caps pinch zoom at six times the fitted size.
        mImageView.setMaximumScale(6);
        Glide.with(mContext).load(horizontalList.get(position).getImgPath()).into(mImageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so a
        // changed list is redrawn instead of keeping old pages.
        return POSITION_NONE;
    }
}
