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

    MessagePopupShowListener(MessagePopup aThis)
    {
        super();
        popup = aThis;
    }

    @Override
    public void onAction(int arg0, ActionEvent arg1)
    {
        popup.applyText(popup.current.text);

        ((Sequence) Sequence.obtain()
        	.addAction(Action.tween(popup, 4, 0.3F).alpha(1).ease(Ease.smooth))
        	.pause(popup.current.size)
        	.setCallback(new MessagePopupDoneListener(this)))
    		.run(popup.screen.game.app.stage);
    }
}
