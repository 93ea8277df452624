/*
 * Timer callback for countdowns. Each tick either decrements a queued countdown or animates the
 * popup out before the next number. Once count reaches zero on a displayed countdown, it stops the
 * timer and advances the queue.
 */
package garteto.ui;

import garteto.tween.Action;
import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;

/** implementation of TimerCallback driving the countdown */
class MessagePopupTicker implements TimerCallback
{
    final MessagePopup popup;

    MessagePopupTicker(MessagePopup owner)
    {
        popup = owner;
    }

    @Override
    public void onFinished(PeriodicTimer event)
    {
        if (popup.count <= 0) {
        	// A countdown that ran out while queued waits for its turn with the timer running.
        	if (popup.countdown) {
        		popup.timer.reset();
        		popup.timer.pause();
        		popup.showNext();
        	}
        }
        else if (!popup.countdown)
        {
            // A waiting countdown still loses one per tick.
            popup.count--;
        }
        else
        {
            Action.to(popup, 4, 0.3f).target(0).start(popup.screen.screen.game.ticker).setCallback(new MessagePopupNextListener(this));
        }
    }
}
