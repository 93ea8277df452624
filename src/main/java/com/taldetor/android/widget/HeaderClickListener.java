/*
 * Tap handler for the list header. Unless a refresh is already running, it puts the list into the
 * refresh state first and only then calls the refresh listener.
 */
package com.taldetor.android.widget;

import android.view.View;

/**
 * A tap on the header ("tap to refresh") starts a refresh unless one is running.
 */
class HeaderClickListener implements View.OnClickListener {
    final PullToRefreshListView list;

    HeaderClickListener(PullToRefreshListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (list.pullState != PullToRefreshListView.RefreshStarted) {
            list.startRefresh();
            list.invokeRefresh();
        }
    }
}
