// Stand-in for autoimageslider's SliderView (com.smarteist.autoimageslider): an androidx ViewPager
// showing its SliderViewAdapter's pages, with a row of dots for the current page, an optional page
// transition, and optional auto-cycling (direction 0 forward, 1 backward, 2 back and forth).
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout {

    /**
     * The period is fixed at four seconds; unlike the library's setScrollTimeInSec, nothing here
     * can change it.
     */
    private static final long CYCLE_MILLIS = 4000;

    private final ViewPager pager;
    private final Dots dots;
    private SliderViewAdapter<?> adapter;
    private boolean autoCycle;
    private int autoCycleDirection;
    private boolean cycleForward = true;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
            if (count > 1) {
                int current = pager.getCurrentItem();
                int next;
                if (autoCycleDirection == 1) {
                    next = current == 0 ? count - 1 : current - 1;
                } else if (autoCycleDirection == 2) {
                    if (current == count - 1) {
                        cycleForward = false;
                    } else if (current == 0) {
                        cycleForward = true;
                    }
                    next = cycleForward ? current + 1 : current - 1;
                } else {
                    next = (current + 1) % count;
                }
                pager.setCurrentItem(next, true);
            }
            postDelayed(this, CYCLE_MILLIS);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new Dots(context);
        float density = getResources().getDisplayMetrics().density;
        LayoutParams dotParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (16 * density),
                Gravity.BOTTOM);
        dotParams.bottomMargin = (int) (6 * density);
        addView(dots, dotParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dots.invalidate();
            }
        });
    }

    public void setSliderAdapter(final SliderViewAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(container);
                adapter.onBindViewHolder(holder, position);
                container.addView(holder.itemView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return holder;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(((SliderViewAdapter.ViewHolder) object).itemView);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return ((SliderViewAdapter.ViewHolder) object).itemView == view;
            }
        });
        dots.invalidate();
    }

    /** Any type is drawn as plain dots. */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /**
     * This enum has only ZOOMOUTTRANSFORMATION, where the library offers many transitions; null
     * removes any transformer.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
        pager.setPageTransformer(false, animation == SliderAnimations.ZOOMOUTTRANSFORMATION ? new ZoomOut() : null);
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        dots.selected.setColor(color);
        dots.invalidate();
    }

    public void setIndicatorUnselectedColor(int color) {
        dots.unselected.setColor(color);
        dots.invalidate();
    }

    /**
     * Here setting the flag starts cycling by itself, as soon as the view is attached; the library
     * only records the flag and waits for startAutoCycle, which this stub lacks.
     */
    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        removeCallbacks(cycle);
        if (autoCycle && isAttachedToWindow()) {
            postDelayed(cycle, CYCLE_MILLIS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoCycle(autoCycle);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private static class ZoomOut implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(Math.abs(position) >= 1 ? 0f : 0.5f + (scale - 0.85f) / 0.15f * 0.5f);
        }
    }

    /** One dot per page, the current one in the selected colour. */
    private class Dots extends View {
        final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint unselected = new Paint(Paint.ANTI_ALIAS_FLAG);

        Dots(Context context) {
            super(context);
            selected.setColor(Color.WHITE);
            unselected.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count < 2) {
                return;
            }
            float radius = getHeight() / 4f;
            float step = radius * 3.5f;
            float x = (getWidth() - step * (count - 1)) / 2f;
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(x + i * step, getHeight() / 2f, radius,
                        i == pager.getCurrentItem() ? selected : unselected);
            }
        }
    }
}
