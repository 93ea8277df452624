/*
 * Runs after the countdown's out-animation: shows the current count, then decrements it, so a
 * count of 3 displays 3, 2 and 1 on successive ticks.
 */
package garteto.ui;

import garteto.easing.Ease;
import garteto.tween.Action;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.tween.Sequence;

/** shows the next countdown number and animates it in */
class MessagePopupNextListener implements ActionCallback
{
    final MessagePopupTicker ticker;

    MessagePopupNextListener(MessagePopupTicker owner)
    {
        super();
        ticker = owner;
    }

    @Override
    public void onEvent(int type, ActionEvent source)
    {
        MessagePopup popup = ticker.popup;
        popup.applyText(popup.count + "");
        popup.count--;

        // Tween type 4 to 1 and type 8 toward popup.scale run in parallel for 0.3 s, then type 8
        // returns to 1, 1 over 0.4 s.
        Sequence.createSequence()
            .beginParallel()
            .push(Action.to(popup, 4, 0.3F).target(1).ease(Ease.SMOOTH))
            .push(Action.to(popup, 8, 0.3F).target(popup.scale, popup.scale, 0.4f).ease(Ease.SMOOTH))
            .end()
            .push(Action.to(popup, 8, 0.4F).target(1F, 1F).ease(Ease.SMOOTH))
            .start(popup.screen.screen.game.ticker);
    }
}
