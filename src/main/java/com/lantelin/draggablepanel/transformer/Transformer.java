package com.lantelin.draggablepanel.transformer;

import android.view.View;

/**
 * Shapes a DraggableView's top view for a drag offset between 0 (maximized) and 1 (minimized):
 * at 1 the top view is shown at 1/xScaleFactor of the panel's width and 1/yScaleFactor of its
 * maximized height. The DraggableView measures the top view at getMeasureWidth/getMeasureHeight,
 * places its bottom-right corner, and then calls apply; subclasses decide whether the smaller
 * size comes from layout size or from view scaling. The bottom view fades as the panel minimizes.
 */
public abstract class Transformer {

    private final View topView;
    private final View bottomView;
    private int viewHeight;
    /**
     * With the default factors of 2, both sides are halved at full minimize.
     */
    private float xScaleFactor = 2f;
    private float yScaleFactor = 2f;

    public Transformer(View topView, View bottomView) {
        this.topView = topView;
        this.bottomView = bottomView;
    }

    public View getTopView() {
        return topView;
    }

    /** Height of the top view when maximized, in pixels. */
    public int getViewHeight() {
        return viewHeight;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setScaleFactors(float xScaleFactor, float yScaleFactor) {
        this.xScaleFactor = xScaleFactor;
        this.yScaleFactor = yScaleFactor;
    }

    /** Shown width of the top view at this offset, for a panel of the given width. */
    public int getShownWidth(float offset, int fullWidth) {
        // A width of 1080 at offset 1 with factor 2 gives 540.
        return Math.round(fullWidth * scale(offset, xScaleFactor));
    }

    /** Shown height of the top view at this offset. */
    public int getShownHeight(float offset) {
        return Math.round(viewHeight * scale(offset, yScaleFactor));
    }

    protected static float scale(float offset, float factor) {
        // With factor 2, offset 0 gives 1, offset 0.5 gives 0.75 and offset 1 gives 0.5. With
        // factor 1 the result is always 1.
        return 1f - offset * (1f - 1f / factor);
    }

    protected float getXScale(float offset) {
        return scale(offset, xScaleFactor);
    }

    protected float getYScale(float offset) {
        return scale(offset, yScaleFactor);
    }

    /** Width at which the top view is measured and laid out at this offset. */
    public abstract int getMeasureWidth(float offset, int fullWidth);

    /** Height at which the top view is measured and laid out at this offset. */
    public abstract int getMeasureHeight(float offset);

    /** Applies what layout alone does not (scaling) to the top view, and fades the bottom view. */
    public void apply(float offset) {
        if (bottomView != null) {
            // The bottom view is opaque when maximized and fully transparent when minimized.
            bottomView.setAlpha(1f - offset);
        }
    }
}
