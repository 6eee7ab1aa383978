// Stand-in for Taboola's TaboolaWidget (com.taboola.android): keeps the placement settings it is
// given; with no recommendation service here, fetchContent() shows nothing and may be called again
// and again.
package com.taboola.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TaboolaWidget extends FrameLayout {

    private String viewId;
    private String publisher;
    private String mode;
    private String pageType;
    private String pageUrl;
    private String placement;
    private String targetType;
    private boolean interceptScroll;

    public TaboolaWidget(Context context) {
        super(context);
    }

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public TaboolaWidget setPublisher(String publisher) {
        this.publisher = publisher;
        return this;
    }

    public TaboolaWidget setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public TaboolaWidget setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public TaboolaWidget setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public TaboolaWidget setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    public TaboolaWidget setTargetType(String targetType) {
        this.targetType = targetType;
        return this;
    }

    /** When true, the widget keeps its own scroll gestures from an enclosing scroll view. */
    public void setInterceptScroll(boolean interceptScroll) {
        this.interceptScroll = interceptScroll;
    }

    /** Nothing to fetch here: the widget stays empty. */
    public void fetchContent() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (interceptScroll && event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }
}
