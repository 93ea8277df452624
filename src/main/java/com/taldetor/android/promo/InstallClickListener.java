/*
 * Click handler that opens the market details page for the package of the activity's current promo
 * through an ACTION_VIEW intent with a market URI.
 */
package com.taldetor.android.promo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the market page of the current promo.
 */
class InstallClickListener implements View.OnClickListener {
    final PromoActivity activity;

    InstallClickListener(PromoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When no promo is set, the tap does nothing.
        if (activity.promo == null) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.promo.getPackageName())));
    }
}
