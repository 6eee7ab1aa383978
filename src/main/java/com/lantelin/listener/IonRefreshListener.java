/*
 * Callback contract of two argument-free notifications, one for each refresh direction.
 */
package com.lantelin.listener;

public interface IonRefreshListener {
    void onRefreshUp();

    void onRefreshDown();
}
