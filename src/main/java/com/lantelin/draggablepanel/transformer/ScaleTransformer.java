/*
 * Shrinks the top view by scaling it, while its measured size stays at the panel's width and the
 * maximized height. apply then sets the scale for the current offset.
 */
package com.lantelin.draggablepanel.transformer;

import android.view.View;

/**
 * Keeps the top view's full layout size and scales it down around its bottom-right corner.
 */
public class ScaleTransformer extends Transformer {

    public ScaleTransformer(View topView, View bottomView) {
        super(topView, bottomView);
    }

    @Override
    public int getMeasureWidth(float offset, int fullWidth) {
        return fullWidth;
    }

    @Override
    public int getMeasureHeight(float offset) {
        return getViewHeight();
    }

    @Override
    public void apply(float offset) {
        View view = getTopView();
        // The pivot is the bottom-right corner, so that corner stays where the DraggableView
        // placed it. For example, at offset 0.5 with factor 2 the scale is 1 - 0.5 * 0.5 = 0.75.
        view.setPivotX(view.getWidth());
        view.setPivotY(view.getHeight());
        view.setScaleX(getXScale(offset));
        view.setScaleY(getYScale(offset));
        // The base class fades the bottom view.
        super.apply(offset);
    }
}
