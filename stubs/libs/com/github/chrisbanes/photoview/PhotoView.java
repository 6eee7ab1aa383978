// Stand-in for PhotoView's PhotoView (com.github.chrisbanes.photoview): an ImageView that shows its
// image fitted (FIT_CENTER), zooms by pinch or double tap up to the maximum scale set, pans while
// zoomed, and leaves horizontal swipes to a parent pager when not zoomed or at an edge.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private float maxScale = 3f;
    private final Matrix base = new Matrix();   // fits the drawable into the view
    private final Matrix zoom = new Matrix();   // the user's scale and pan on top of it
    private final Matrix shown = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // This listener has no onFling, so a pan stops the moment the finger lifts, whereas the
        // library's PhotoView keeps flinging.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() <= 1.01f) {
                    return false;
                }
                boolean canPan = canScrollHorizontally(dx > 0 ? 1 : -1) || Math.abs(dy) > Math.abs(dx);
                disallowParent(canPan);
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Steps 1x -> halfway -> maximum -> 1x.
                float scale = getScale();
                float mid = (1f + maxScale) / 2f;
                // The stub's middle step is halfway to the maximum (2 when the maximum is 3) and
                // the jump is immediate. In the library the medium scale is its own setting (1.75
                // by default) and the zoom is animated.
                float target = scale < mid - 0.01f ? mid : scale < maxScale - 0.01f ? maxScale : 1f;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }
        });
        updateBase();
    }

    /** The largest zoom, as a multiple of the fitted size. */
    public void setMaximumScale(float maximumScale) {
        // This stub raises any maximum below 1 to 1 and pulls an image that is already zoomed too
        // far back in at once. The library instead throws IllegalArgumentException when the
        // maximum is not above the medium scale, and it only stores the new value.
        maxScale = Math.max(1f, maximumScale);
        if (getScale() > maxScale) {
            zoomBy(maxScale / getScale(), getWidth() / 2f, getHeight() / 2f);
        }
    }

    public float getScale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom != null) {           // null while ImageView's constructor runs
            zoom.reset();
            updateBase();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        zoom.reset();
        updateBase();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            disallowParent(true);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            disallowParent(false);
        }
        return true;
    }

    /** While zoomed, tells a pager (ViewPager.canScroll) that the image itself can still pan this way. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getScale() <= 1.01f) {
            return false;
        }
        RectF rect = displayRect();
        return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = Math.max(1f, Math.min(maxScale, scale * factor));
        zoom.postScale(target / scale, target / scale, focusX, focusY);
        apply();
    }

    private void disallowParent(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void updateBase() {
        base.reset();
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && w > 0 && h > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private RectF displayRect() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            shown.set(base);
            shown.postConcat(zoom);
            shown.mapRect(rect);
        }
        return rect;
    }

    /** Keeps the image centred where it is smaller than the view and without gaps where it is larger. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            zoom.reset();
            setImageMatrix(base);
            return;
        }
        RectF rect = displayRect();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        zoom.postTranslate(dx, dy);
        shown.set(base);
        shown.postConcat(zoom);
        setImageMatrix(shown);
    }
}
