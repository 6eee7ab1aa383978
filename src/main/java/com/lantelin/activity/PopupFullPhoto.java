/*
 * Shows one image from a URL in a zoomable full-screen popup, reusing the gallery popup layout.
 * The constructor inflates that layout, hides its ViewPager, shows the PhotoView, loads the image
 * with Glide and displays the window centred over the given view. The close button and outside
 * taps dismiss it, and onPalette can tint the background from a Palette.
 */
package com.lantelin.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.lantelin.R;
import com.lantelin.http.NSConfig;

public class PopupFullPhoto extends PopupWindow {
    View view;
    Context mContext;
    private static PhotoFullPopupWindow instance = null;
    PhotoView photoView;
    ViewGroup parent;
    ProgressBar loading;
    ViewPager viewPager;



    public PopupFullPhoto(final Context mContext, int type, View parentHolderView, final String imgUrl) {
        // The content is inflated with a null root and sized MATCH_PARENT both ways, so the popup
        // fills the screen.
        super(((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_photo_full, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) setElevation(5.0f);
        this.mContext = mContext;

        NSConfig.setGAScreenView(mContext, "Story-Photo-Zoom");
        view = getContentView();
        ImageButton btnClosePopup = view.findViewById(R.id.ib_close);
        setOutsideTouchable(true);
        setFocusable(true);
        btnClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        photoView = view.findViewById(R.id.image);
        viewPager = view.findViewById(R.id.viewPager);
        // The shared layout holds both a pager and a single image view; hiding the pager leaves
        // only the one image visible.
        viewPager.setVisibility(View.GONE);
        photoView.setVisibility(View.VISIBLE);
        loading = view.findViewById(R.id.loading);

        // Pinch zoom is allowed up to six times the fitted size.
        photoView.setMaximumScale(6);
        parent = (ViewGroup) photoView.getParent();
        loading.setIndeterminate(true);
        loading.setVisibility(View.GONE);

        // Glide loads asynchronously, so the popup can appear before the image arrives; the
        // spinner stays hidden meanwhile.
        Glide.with(mContext).load(imgUrl).into(photoView);
        showAtLocation(parentHolderView, Gravity.CENTER, 0, 0);
    }



    public void onPalette(Palette palette) {
        // A null palette changes nothing; otherwise the view two levels above the image view gets
        // the dark vibrant colour, or gray if there is none.
        if (null != palette) {
            ((ViewGroup) photoView.getParent().getParent()).setBackgroundColor(palette.getDarkVibrantColor(Color.GRAY));
        }
    }

}
