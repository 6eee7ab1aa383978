package com.lantelin.customviews;

/**
 * Edge a CustomSwipyRefreshLayout pull starts from.
 */
public enum SwipyRefreshLayoutDirection {
    /**
     * BOTH lets a pull start from either the top or the bottom edge.
     */
    TOP, BOTTOM, BOTH
}
