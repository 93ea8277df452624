/*
 * Exercises PullToRefreshListView as it sits in OtherGamesActivity, whose rows come from the
 * PromoManager singleton. The first test feeds the scroll callbacks and a touch-up by hand. This
 * walks the header label from its idle text to the release text and back, and checks that each
 * pull reloads the rows and scrolls the header away. The second test detaches and reattaches the
 * list, then checks that a refresh still reaches its adapter.
 */
package com.taldetor.android.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.taldetor.android.activity.OtherGamesActivity;
import com.taldetor.android.promo.PromoItem;
import com.taldetor.android.promo.PromoManager;

import java.util.ArrayList;
import java.util.Collections;

import garteto.res.Ids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    @Test
    public void pullPastTheHeaderRefreshesTheList() {
        // An empty list first, so the activity opens with only the header row.
        PromoManager.getInstance().setPromos(new ArrayList<PromoItem>());
        OtherGamesActivity activity = Robolectric.setupActivity(OtherGamesActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(Ids.other_games_list);
        TextView label = (TextView) list.findViewById(Ids.pull_to_refresh_text);
        assertEquals("Tap to refresh…", label.getText().toString());

        // Two pulls in a row: each reloads the list and ends with the header idle and scrolled away.
        for (int n = 1; n <= 2; n++) {
            // The first pass loads 20 rows and the second 40, so the count check shows that the
            // second pull loaded fresh data instead of keeping the first.
            PromoManager.getInstance().setPromos(Collections.nCopies(20 * n, new PromoItem("Reef Run", "", "com.example.reefrun", null, null)));
            // The pull drags the list to its top, the header in view.
            list.setSelection(0);
            // Drains the main looper so setSelection(0) has taken effect before the scroll
            // callbacks are fed.
            shadowOf(Looper.getMainLooper()).idle();
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            // Reports the header as first visible during a touch scroll, which is the state that
            // switches the label to its release text.
            list.onScroll(list, 0, 1, 1);
            assertEquals("Release to refresh…", label.getText().toString());

            long now = SystemClock.uptimeMillis();
            // A touch-up in the release state starts the refresh. By the next line the label is
            // idle again and the adapter holds the new rows.
            list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
            assertEquals("Tap to refresh…", label.getText().toString());
            // The adapter count includes the header rows, so they are subtracted to compare only
            // promo rows: 20 on the first pass, 40 on the second.
            assertEquals(20 * n, list.getAdapter().getCount() - list.getHeaderViewsCount());
            shadowOf(Looper.getMainLooper()).idle();
            // Position 1 being first visible means the header at position 0 has been scrolled out
            // of view.
            assertEquals(1, list.getFirstVisiblePosition());
        }
    }

    @Test
    public void listReattachedToItsWindowFollowsItsAdapter() {
        PromoManager.getInstance().setPromos(new ArrayList<PromoItem>());
        OtherGamesActivity activity = Robolectric.setupActivity(OtherGamesActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(Ids.other_games_list);
        ViewGroup parent = (ViewGroup) list.getParent();
        // Removing the view and adding it back detaches it from its window and attaches it again.
        parent.removeView(list);
        parent.addView(list);

        PromoManager.getInstance().setPromos(Collections.nCopies(3, new PromoItem("Reef Run", "", "com.example.reefrun", null, null)));
        activity.onRefresh();
        // getCount includes the header rows, so the expected total is three promos plus the header
        // count.
        assertEquals(3 + list.getHeaderViewsCount(), list.getCount());
    }
}
