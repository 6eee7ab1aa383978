// Stand-in for autoimageslider's SliderAnimations (com.smarteist.autoimageslider): the page
// transition of a SliderView.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /** Pages shrink and fade as they move off screen. */
    ZOOMOUTTRANSFORMATION
}
