/*
 * Click handler that asks its PromoActivity to open the other-games screen.
 */
package com.taldetor.android.promo;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final PromoActivity activity;

    MoreClickListener(PromoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openOtherGames();
    }
}
