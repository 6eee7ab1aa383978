package com.lantelin.customviews;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.activity.FragmentDrawer;

/**
 * Reports a single tap on a list item with the item's view and adapter position. The tap
 * detection is FragmentDrawer.RecyclerTouchListener's, made for the list on its first touch
 * (the list is not known when this listener is created). It never intercepts, so scrolling and
 * the items' own clicks keep working.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final OnItemClickListener listener;
    /**
     * Made lazily and tied to one RecyclerView, so it is rebuilt if this listener is added to
     * another list.
     */
    private RecyclerView.OnItemTouchListener touchListener;
    private RecyclerView boundTo;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // A new list means a new tap helper; the old one would keep reporting positions from the
        // list it was made for.
        if (touchListener == null || boundTo != rv) {
            boundTo = rv;
            touchListener = new FragmentDrawer.RecyclerTouchListener(context, rv, new FragmentDrawer.ClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // With no listener, taps are ignored.
                    if (listener != null) {
                        listener.onItemClick(view, position);
                    }
                }

                // Long presses are ignored.
                @Override
                public void onLongClick(View view, int position) {
                }
            });
        }
        return touchListener.onInterceptTouchEvent(rv, e);
    }

    /**
     * RecyclerView sends events here only after onInterceptTouchEvent has returned true.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
