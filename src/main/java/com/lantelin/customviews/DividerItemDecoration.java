/*
 * Draws a divider under each visible RecyclerView child. The drawable comes either from a given
 * resource or from the theme's listDivider attribute. onDraw stretches it between the parent's
 * left and right padding.
 */
package com.lantelin.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = {
            android.R.attr.listDivider
    };

    private Drawable divider;

    public DividerItemDecoration(Context context, int dividerResId) {
        this.divider = ContextCompat.getDrawable(context, dividerResId);
    }

    public DividerItemDecoration(Context context) {
        // Resolves listDivider from the context's theme. Index 0 matches the single ATTRS entry,
        // and recycle must follow the read.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child with bottom 200, bottom margin 8 and a 2-pixel-high divider gets
            // bounds from top 208 to bottom 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}
