/*
 * One value, offset, drives the whole panel: 0 is maximized, 1 minimized, and setOffset clamps it
 * and asks for a new layout. onMeasure and onLayout turn the offset into the top view's size and
 * position through the Transformer made once the children are inflated, anchoring its right and
 * bottom edges. Touches flow from onInterceptTouchEvent, which records the down and decides
 * whether a vertical or horizontal drag starts, to onTouchEvent, which moves the offset or the top
 * view's translationX; release then animates to an end state and tells the DraggableListener.
 */
package com.lantelin.draggablepanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lantelin.draggablepanel.transformer.Transformer;
import com.lantelin.draggablepanel.transformer.TransformerFactory;

/**
 * A panel of two children: the first is the top view (the player), the second the bottom view
 * (what belongs to it). Dragging the top view down minimizes it to a smaller view docked at the
 * bottom-right corner while the bottom view fades out; dragging it up, or maximize(), brings it
 * back. A minimized top view can be swiped off to the left or right, which closes the panel.
 * Nothing is dragged while the view is disabled. The top view is resized, not scaled, so a
 * VideoView's surface shrinks with it.
 */
public class DraggableView extends ViewGroup {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_VERTICAL = 1;
    private static final int DRAG_HORIZONTAL = 2;
    /**
     * Length of a full maximize or minimize; shorter moves get a share of it.
     */
    private static final long ANIMATION_MILLIS = 250;
    private static final int MARGIN_DP = 8;
    private static final int MIN_FLING_DP_PER_S = 600;

    private View topView;
    private View bottomView;
    private Transformer transformer;
    private DraggableListener listener;

    private int topViewHeight;
    /**
     * 0 is fully maximized, 1 fully minimized; setOffset keeps it in that range.
     */
    private float offset;
    /**
     * Set after a swipe off the side; blocks every drag until maximize clears it.
     */
    private boolean closed;
    private boolean clickToMaximizeEnabled;
    private final int marginRight;
    private final int marginBottom;
    private final int touchSlop;
    private final float minFlingVelocity;

    private boolean touchOnTop;
    private int dragMode = DRAG_NONE;
    /**
     * The down values measure distance against the touch slop; the last values give the step since
     * the previous move.
     */
    private float downX, downY, lastX, lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public DraggableView(Context context) {
        this(context, null);
    }

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        marginRight = Math.round(MARGIN_DP * density);
        marginBottom = Math.round(MARGIN_DP * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Fling speed in pixels per second, for example 1800 at density 3, compared with
        // VelocityTracker values computed per 1000 ms.
        minFlingVelocity = MIN_FLING_DP_PER_S * density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = getChildAt(0);
        bottomView = getChildCount() > 1 ? getChildAt(1) : null;
        if (topView != null) {
            // The transformer exists only when there is a first child, which is why later paths
            // check topView first.
            transformer = new TransformerFactory().getTransformer(true, topView, bottomView);
            transformer.setViewHeight(topViewHeight);
        }
    }

    // ---- what the screen calls ----

    /** Height of the maximized top view in pixels; can be changed at any time. */
    public void setTopViewHeight(int topViewHeight) {
        this.topViewHeight = topViewHeight;
        if (transformer != null) {
            transformer.setViewHeight(topViewHeight);
        }
        // onMeasure reads this height, so a new layout pass is needed.
        requestLayout();
    }

    public void setClickToMaximizeEnabled(boolean clickToMaximizeEnabled) {
        this.clickToMaximizeEnabled = clickToMaximizeEnabled;
    }

    public void setDraggableListener(DraggableListener listener) {
        this.listener = listener;
    }

    /** Brings the top view back to full size, also after the panel was closed. */
    public void maximize() {
        if (topView == null) {
            return;
        }
        // A closed panel was swiped off and hidden; undoing both lets it animate back from the
        // offset it had.
        if (closed) {
            closed = false;
            topView.setTranslationX(0);
            topView.setVisibility(VISIBLE);
        }
        animateOffsetTo(0f);
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (topView == null) {
            return;
        }
        if (topViewHeight <= 0) {
            // No height given: the top view's own layout height when maximized.
            topView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, topView.getLayoutParams().height));
            // Stores the measured maximized height, which verticalRange and topBottom rely on.
            transformer.setViewHeight(topView.getMeasuredHeight());
        }
        // Second measure at the size for the current offset, clamped to zero so no negative size
        // becomes a spec.
        topView.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, transformer.getMeasureWidth(offset, width)), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, transformer.getMeasureHeight(offset)), MeasureSpec.EXACTLY));
        if (bottomView != null) {
            // The bottom view keeps the space under the maximized top view at every offset; only
            // its position follows the drag.
            bottomView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - transformer.getViewHeight()), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (topView == null) {
            return;
        }
        int right = topRight();
        int bottom = topBottom();
        // Placed from its right and bottom edges so a smaller measured size shrinks toward the
        // bottom-right corner.
        topView.layout(right - topView.getMeasuredWidth(), bottom - topView.getMeasuredHeight(), right, bottom);
        if (bottomView != null) {
            // Starts at the top view's bottom edge, so it slides down with it as the panel
            // minimizes.
            bottomView.layout(0, bottom, getWidth(), bottom + bottomView.getMeasuredHeight());
        }
        transformer.apply(offset);
    }

    /** Right edge of the shown top view. */
    private int topRight() {
        // Worked: a 24 px margin on a 1080 px panel puts the edge at 1080 at offset 0 and 1056 at
        // offset 1.
        return getWidth() - Math.round(marginRight * offset);
    }

    /** Bottom edge of the shown top view. */
    private int topBottom() {
        // Worked: a 1920 px panel, 600 px maximized height and 24 px margin give a range of 1296,
        // so the bottom edge is 600 at offset 0 and 1896 at offset 1.
        return transformer.getViewHeight() + Math.round(offset * verticalRange());
    }

    private int verticalRange() {
        return Math.max(0, getHeight() - marginBottom - transformer.getViewHeight());
    }

    private void setOffset(float newOffset) {
        // Clamping means a drag past either end just holds there.
        offset = Math.max(0f, Math.min(1f, newOffset));
        requestLayout();
        invalidate();
    }

    // ---- touch ----

    private boolean canDrag() {
        return isEnabled() && topView != null && !closed;
    }

    private boolean isOnTopView(float x, float y) {
        // Includes translationX so a partly swiped top view is hit-tested where it is shown.
        int right = topRight() + Math.round(topView.getTranslationX());
        int bottom = topBottom();
        int left = right - transformer.getShownWidth(offset, getWidth());
        int top = bottom - transformer.getShownHeight(offset);
        return x >= left && x < right && y >= top && y < bottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                beginTouch(ev);
                // Returning false leaves the down to the children, so taps on the player still
                // reach it; the gesture is taken only once a drag starts.
                return false;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (touchOnTop && dragMode == DRAG_NONE) {
                    detectDrag(ev);
                }
                return dragMode != DRAG_NONE;
            case MotionEvent.ACTION_UP:
                // A tap on the minimized view is consumed here and maximizes it instead of
                // reaching the child.
                if (isTapToMaximize()) {
                    endTouch();
                    maximize();
                    return true;
                }
                endTouch();
                return false;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Already recorded by onInterceptTouchEvent; keep the gesture only on the top view.
                return touchOnTop;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                // No touchOnTop check here: this is reached only when the down was kept because it
                // hit the top view, or after intercept already started a drag.
                if (dragMode == DRAG_NONE) {
                    detectDrag(ev);
                }
                drag(ev);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode != DRAG_NONE) {
                    release();
                } else if (isTapToMaximize()) {
                    maximize();
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragMode != DRAG_NONE) {
                    release();
                }
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void beginTouch(MotionEvent ev) {
        // Clears any state left by a gesture that ended without up or cancel.
        endTouch();
        downX = lastX = ev.getX();
        downY = lastY = ev.getY();
        touchOnTop = isOnTopView(downX, downY);
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private void track(MotionEvent ev) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
    }

    private void detectDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // A vertical drag needs room, since drag divides by verticalRange; a horizontal swipe is
        // allowed only when fully minimized.
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && verticalRange() > 0) {
            dragMode = DRAG_VERTICAL;
        } else if (Math.abs(dx) > touchSlop && offset >= 1f) {
            dragMode = DRAG_HORIZONTAL;
        }
        if (dragMode != DRAG_NONE) {
            // A running maximize or minimize stops so the finger takes over from the current
            // offset.
            cancelAnimation();
            lastX = ev.getX();
            lastY = ev.getY();
            // Keeps scrolling parents from taking the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void drag(MotionEvent ev) {
        if (dragMode == DRAG_VERTICAL) {
            // The finger's step becomes a share of the range: 130 px down over a 1296 px range
            // adds about 0.1.
            setOffset(offset + (ev.getY() - lastY) / verticalRange());
        } else if (dragMode == DRAG_HORIZONTAL) {
            topView.setTranslationX(topView.getTranslationX() + ev.getX() - lastX);
        }
        lastX = ev.getX();
        lastY = ev.getY();
    }

    private void release() {
        // Velocities in pixels per second, matching minFlingVelocity.
        velocityTracker.computeCurrentVelocity(1000);
        if (dragMode == DRAG_VERTICAL) {
            float vy = velocityTracker.getYVelocity();
            // A fast downward fling minimizes, a fast upward one maximizes, otherwise the nearer
            // end wins: at 1800 px/s, vy 2000 minimizes, vy -2000 maximizes, and vy 0 at offset
            // 0.6 minimizes.
            boolean minimize = vy > minFlingVelocity || (vy > -minFlingVelocity && offset > 0.5f);
            animateOffsetTo(minimize ? 1f : 0f);
        } else if (dragMode == DRAG_HORIZONTAL) {
            float tx = topView.getTranslationX();
            float vx = velocityTracker.getXVelocity();
            int half = transformer.getShownWidth(offset, getWidth()) / 2;
            // Closes when dragged past half the shown width or flung fast: with a 400 px wide
            // view, tx -250 closes to the left; anything short springs back.
            if (tx < -half || vx < -minFlingVelocity) {
                closeTo(-1);
            } else if (tx > half || vx > minFlingVelocity) {
                closeTo(1);
            } else {
                topView.animate().translationX(0).setDuration(ANIMATION_MILLIS).start();
            }
        }
    }

    private boolean isTapToMaximize() {
        return clickToMaximizeEnabled && touchOnTop && dragMode == DRAG_NONE && offset >= 1f;
    }

    private void endTouch() {
        dragMode = DRAG_NONE;
        touchOnTop = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // ---- animation ----

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners go before cancel, because cancel ends the animator and onAnimationEnd
            // would otherwise snap to the old target and report it.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void animateOffsetTo(final float target) {
        cancelAnimation();
        animator = ValueAnimator.ofFloat(offset, target);
        // Scaled by the distance left: from 0.6 to 1 takes 100 ms, and no distance takes 0 ms.
        animator.setDuration(Math.round(ANIMATION_MILLIS * Math.abs(target - offset)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                // Lands on the exact target, then reports 0 as maximized and any other target as
                // minimized.
                setOffset(target);
                if (listener != null) {
                    if (target == 0f) {
                        listener.onMaximized();
                    } else {
                        listener.onMinimized();
                    }
                }
            }
        });
        animator.start();
    }

    private void closeTo(final int direction) {
        topView.animate()
                .translationX(direction * getWidth())
                .setDuration(ANIMATION_MILLIS)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // closed makes canDrag false, so the hidden view takes no touches until
                        // maximize.
                        closed = true;
                        topView.setVisibility(INVISIBLE);
                        if (listener != null) {
                            if (direction < 0) {
                                listener.onClosedToLeft();
                            } else {
                                listener.onClosedToRight();
                            }
                        }
                    }
                })
                .start();
    }
}
