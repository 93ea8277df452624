/*
 * Rate button handler that opens GameConfig.marketUrl with an Android VIEW intent. The
 * show-rate-dialog preference is turned off before the activity starts, and any exception from
 * either call is only printed.
 */
package garteto.shop;

import android.content.Intent;
import android.net.Uri;

import garteto.utils.GameConfig;

class RateButtonListener implements garteto.ui.ButtonListener {
    final ResultScreen screen;

    RateButtonListener(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(garteto.ui.ButtonActor button) {
        Intent i = new Intent("android.intent.action.VIEW", Uri.parse(GameConfig.marketUrl));
        try {
            this.screen.game.screen.game.gameContext.settings.preferences.setShowRateDialog(false);
            this.screen.game.screen.game.activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
