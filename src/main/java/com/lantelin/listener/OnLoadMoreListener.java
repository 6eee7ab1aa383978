/*
 * Single-method callback with no arguments and no result, invoked through onLoadMore.
 */
package com.lantelin.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
