/*
 * Animates only between attach and detach while the whole view chain is visible: attach, detach
 * and visibility changes all go through updateAnimation, which starts or stops one repeating 300
 * ms Animation. Each frame stores its 0 to 1 progress in stepProgress and invalidates, so onDraw
 * grows the active dot; each repeat moves activeDot on to the next dot.
 */
package com.lantelin.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.core.content.ContextCompat;

import com.lantelin.R;

/**
 * Loading indicator: a row of dots in which one dot after another grows and takes the active
 * colour. It animates only while shown and attached.
 */
public class DotProgressBar extends View {

    private static final int DOT_COUNT = 3;
    private static final long STEP_MILLIS = 300;

    private final Paint idlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int activeDot;
    private float stepProgress;
    /**
     * Non-null exactly while the dots run; startDots and stopDots use it as the running flag.
     */
    private Animation stepAnimation;

    public DotProgressBar(Context context) {
        this(context, null);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        idlePaint.setColor(ContextCompat.getColor(context, R.color.dot_progress_idle));
        activePaint.setColor(ContextCompat.getColor(context, R.color.dot_progress_active));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wants 16 dp of height and 24 dp per dot: at density 2 that is 32 by 144 px plus padding,
        // before resolveSize applies the parent's limits.
        int wantedHeight = (int) (16 * density) + getPaddingTop() + getPaddingBottom();
        int wantedWidth = (int) (DOT_COUNT * 24 * density) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding can leave no room; nothing is drawn then.
        if (width <= 0 || height <= 0) {
            return;
        }
        float slot = width / (float) DOT_COUNT;
        // Worked: 144 by 32 px of content gives 48 px slots, maxRadius 16 and a resting radius of
        // 9.6; the active dot grows from 9.6 to 16 over one step.
        float maxRadius = Math.min(slot, height) / 2f;
        float restRadius = maxRadius * 0.6f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            float cx = getPaddingLeft() + slot * i + slot / 2f;
            if (i == activeDot) {
                canvas.drawCircle(cx, cy, restRadius + (maxRadius - restRadius) * stepProgress, activePaint);
            } else {
                canvas.drawCircle(cx, cy, restRadius, idlePaint);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopDots();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called when an ancestor's visibility changes, which is why isShown decides rather
        // than this view's own visibility.
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            startDots();
        } else {
            stopDots();
        }
    }

    private void startDots() {
        // Repeated attach or visibility calls must not stack a second animation.
        if (stepAnimation != null) {
            return;
        }
        stepAnimation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                stepProgress = interpolatedTime;
                invalidate();
            }
        };
        stepAnimation.setDuration(STEP_MILLIS);
        stepAnimation.setRepeatCount(Animation.INFINITE);
        stepAnimation.setInterpolator(new LinearInterpolator());
        stepAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
                // Never reset, so with three dots it goes 0, 1, 2, 0, and a restarted bar resumes
                // at the dot it had reached.
                activeDot = (activeDot + 1) % DOT_COUNT;
            }
        });
        startAnimation(stepAnimation);
    }

    private void stopDots() {
        if (stepAnimation != null) {
            // Dropping the listener first keeps the discarded animation from moving activeDot;
            // nulling the field lets the next startDots build a fresh one.
            stepAnimation.setAnimationListener(null);
            stepAnimation = null;
            clearAnimation();
        }
    }
}
