/*
 * Runs when the out-animation before a simple message finishes: applies the message text, animates
 * it in, holds it, and then hands off to MessagePopupDoneListener.
 */
package garteto.ui;

import garteto.easing.Ease;
import garteto.tween.Action;
import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;
import garteto.tween.Sequence;

/** listener to show messages cleanly */
class MessagePopupShowListener implements ActionCallback
{
    final MessagePopup popup;

    MessagePopupShowListener(MessagePopup owner)
    {
        super();
        popup = owner;
    }

    @Override
    public void onEvent(int type, ActionEvent source)
    {
        popup.applyText(popup.current.text);

        // The hold lasts current.duration, which is 2 for messages from showMessage and
        // showSimpleMessage.
        Sequence.createSequence()
        	.push(Action.to(popup, 4, 0.3F).target(1).ease(Ease.SMOOTH))
        	.pushPause(popup.current.duration)
        	.setCallback(new MessagePopupDoneListener(this))
    		.start(popup.screen.screen.game.ticker);
    }
}
