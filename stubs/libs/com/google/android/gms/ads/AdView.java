// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads): keeps its unit id and size,
// and after loadAd shows a plain "Advertisement" box of that size. No SDK, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /** Shows the placeholder box; with no size set the view stays empty. */
    public void loadAd(AdRequest request) {
        // Google's AdView throws IllegalStateException when size or unit id is unset; here the box
        // is just skipped.
        removeAllViews();
        if (adSize != null) {
            addView(placeholder(getContext(), adSize));
        }
    }

    /** A bordered grey box of the slot's size in dp, reading "Advertisement". */
    public static TextView placeholder(Context context, AdSize size) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.rgb(0xEE, 0xEE, 0xEE));
        box.setStroke(Math.max(1, (int) density), Color.rgb(0xBD, 0xBD, 0xBD));
        TextView text = new TextView(context);
        text.setText("Advertisement");
        text.setTextColor(Color.rgb(0x61, 0x61, 0x61));
        text.setGravity(Gravity.CENTER);
        text.setBackground(box);
        text.setLayoutParams(new FrameLayout.LayoutParams((int) (size.getWidth() * density),
                (int) (size.getHeight() * density), Gravity.CENTER));
        return text;
    }
}
