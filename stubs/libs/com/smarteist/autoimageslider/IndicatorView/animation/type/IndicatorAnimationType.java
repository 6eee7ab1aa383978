// Stand-in for autoimageslider's IndicatorAnimationType
// (com.smarteist.autoimageslider.IndicatorView.animation.type): the indicator style; this
// SliderView draws plain dots for every type.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
