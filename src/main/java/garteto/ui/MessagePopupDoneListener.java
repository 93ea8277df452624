/*
 * Runs after a simple message's display pause ends and calls showNext, so the queue advances or
 * the popup animates out.
 */
package garteto.ui;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

/** hide listener to continue in queue */
class MessagePopupDoneListener implements ActionCallback
{
    final MessagePopupShowListener showListener;

    MessagePopupDoneListener(MessagePopupShowListener listener)
    {
        super();
        showListener = listener;
    }

    @Override
    public void onEvent(int type, ActionEvent source)
    {
        showListener.popup.showNext();
    }
}
