package com.taldetor.android.widget;

import android.view.View;

/**
 * A tap on the header ("tap to refresh") starts a refresh unless one is running.
 */
class HeaderClickListener implements View.OnClickListener {
    private static final int REFRESH_STARTED = 4;

    final PullToRefreshListView list;

    HeaderClickListener(PullToRefreshListView list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (list.pullState != REFRESH_STARTED) {
            list.startRefresh();
            list.invokeRefresh();
        }
    }
}
