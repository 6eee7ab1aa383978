/*
 * Gives empty start and end callbacks, so subclasses override only the ones they need.
 */
package com.lantelin.customviews;

import android.view.animation.Animation;

abstract class AnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {

    }
}
