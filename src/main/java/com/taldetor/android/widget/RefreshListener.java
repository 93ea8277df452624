/*
 * Callback the pull-to-refresh list invokes when a refresh starts.
 */
package com.taldetor.android.widget;

/**
 * Called when the list's header starts a refresh.
 */
public interface RefreshListener {
    void onRefresh();
}
