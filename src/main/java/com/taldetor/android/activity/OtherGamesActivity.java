/*
 * Shows the promo list from PromoManager in a pull-to-refresh list. onCreate fills an adapter with
 * the copy that getPromos returns and registers itself as the list's refresh listener. onRefresh
 * swaps the adapter's contents for a new copy and then tells the list the refresh is done.
 */
package com.taldetor.android.activity;

import android.app.Activity;
import android.os.Bundle;

import com.taldetor.android.promo.PromoManager;
import com.taldetor.android.widget.PullToRefreshListView;
import com.taldetor.android.widget.RefreshListener;

import garteto.common.ActivityTracker;
import garteto.res.Ids;
import garteto.res.Layouts;

/**
 * Lists the other promoted games; pulling the list reloads it. Extra "useToolbar" false hides the
 * title bar.
 */
public class OtherGamesActivity extends Activity implements RefreshListener {

    private OtherGamesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ActivityTracker.prepare runs only when the extra is present and false, because a missing
        // extra defaults to true.
        if (!getIntent().getBooleanExtra("useToolbar", true)) {
            ActivityTracker.prepare(this);
        }
        ActivityTracker.register(this);
        setContentView(Layouts.si_common_othergames_list_layout);

        PullToRefreshListView list = (PullToRefreshListView) findViewById(Ids.other_games_list);
        adapter = new OtherGamesAdapter(this, PromoManager.getInstance().getPromos());
        list.setAdapter(adapter);
        list.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Clearing before addAll keeps rows from doubling. onRefreshComplete comes last, so the
        // header resets only after the data has changed.
        adapter.clear();
        adapter.addAll(PromoManager.getInstance().getPromos());
        ((PullToRefreshListView) findViewById(Ids.other_games_list)).onRefreshComplete();
    }
}
