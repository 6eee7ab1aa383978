package com.lantelin.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh that reports the edge pulled from. It is androidx SwipeRefreshLayout, which
 * handles the pull from the top: that pull reports TOP whenever the direction is TOP (the
 * default) or BOTH. No caller acts on BOTTOM, so no bottom pull is offered.
 * setRefreshing(true) only shows the spinner; it never calls the listener.
 */
public class CustomSwipyRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    /**
     * TOP by default, so a layout never given a direction still refreshes from the top.
     */
    private SwipyRefreshLayoutDirection direction = SwipyRefreshLayoutDirection.TOP;
    private OnRefreshListener listener;

    public CustomSwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomSwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling the inherited setOnRefreshListener with an androidx listener would replace this
        // bridge, and the direction-aware listener would no longer be called.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no listener the pull is ignored, yet the spinner keeps turning until
                // setRefreshing(false) is called.
                if (listener != null) {
                    listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setDirection(SwipyRefreshLayoutDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean canChildScrollUp() {
        // A layout set to BOTTOM only never starts a pull from the top.
        return direction == SwipyRefreshLayoutDirection.BOTTOM || super.canChildScrollUp();
    }
}
