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

    MessagePopupNextListener(MessagePopupTicker aThis)
    {
        super();
        ticker = aThis;
    }

    @Override
    public void onAction(int arg0, ActionEvent arg1)
    {
        MessagePopup popup = ticker.popup;
        popup.applyText(popup.count + "");
        popup.count--;

        Sequence.obtain()
            .clear()
            .addAction(Action.tween(popup, 4, 0.3F).alpha(1).ease(Ease.smooth))
            .addAction(Action.tween(popup, 8, 0.3F).target(popup.scale, popup.scale, 0.4f).ease(Ease.smooth))
            .sync()
            .addAction(Action.tween(popup, 8, 0.4F).scale(1F, 1F).ease(Ease.smooth))
            .run(popup.screen.game.app.stage);
    }
}
