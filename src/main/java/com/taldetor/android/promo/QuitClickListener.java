/*
 * Click handler that closes its PromoActivity by finishing it.
 */
package com.taldetor.android.promo;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
    final PromoActivity activity;

    QuitClickListener(PromoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
