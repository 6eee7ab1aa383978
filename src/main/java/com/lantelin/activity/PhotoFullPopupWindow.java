/*
 * Shows a full-screen popup that pages through a list of photos with a ViewPager, opened at a
 * given index. The constructor inflates the popup layout, wires the close button to dismiss, hands
 * the list to FullPhotoAdapter and shows the window centred over the supplied view, so building
 * the object is enough to display it. onPalette can later tint the background from a Palette's
 * dark vibrant colour.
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

import com.lantelin.R;
import com.lantelin.adapter.FullPhotoAdapter;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.http.NSConfig;

import java.util.List;

public class PhotoFullPopupWindow extends PopupWindow {
    View view;
    Context mContext;
    ViewPager photoView;
    ViewGroup parent;
    ProgressBar loading;
    int position = 0;

    List<CommonObjects> mList = null;

    public PhotoFullPopupWindow(final Context mContext, int type, View parentHolderView, List<CommonObjects> list, int position) {
        // The content is inflated with a null root and the window is sized MATCH_PARENT both ways,
        // so it covers the whole screen.
        super(((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_photo_full, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // PopupWindow has setElevation only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) setElevation(5.0f);
        this.mContext = mContext;

        NSConfig.setGAScreenView(mContext, "Photo-Gallery-Zoom");

        this.position = position;
        this.mList = list;


        view = getContentView();
        ImageButton btnClosePopup = view.findViewById(R.id.ib_close);
        // Focusable lets the popup take key events such as Back, and with outside touches enabled
        // a tap outside the content dismisses it.
        setOutsideTouchable(true);
        setFocusable(true);
        btnClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        photoView = view.findViewById(R.id.viewPager);
        loading = view.findViewById(R.id.loading);
        parent = (ViewGroup) photoView.getParent();
        loading.setIndeterminate(true);
        loading.setVisibility(View.GONE);


        final FullPhotoAdapter adapter = new FullPhotoAdapter(mContext, mList);
        photoView.setAdapter(adapter);
        // This runs after setAdapter because the pager has no pages to select before that; the
        // index is expected to be within 0 to list size minus one.
        photoView.setCurrentItem(this.position);

        // Gravity.CENTER with zero offsets centres the popup, and parentHolderView supplies the
        // window to attach to.
        showAtLocation(parentHolderView, Gravity.CENTER, 0, 0);
    }

    public void onPalette(Palette palette) {
        // A null palette leaves the background as it is; otherwise the view two levels above the
        // pager is tinted, with gray when the palette has no dark vibrant swatch.
        if (null != palette) {
            ((ViewGroup) photoView.getParent().getParent()).setBackgroundColor(palette.getDarkVibrantColor(Color.GRAY));
        }
    }

}
