/*
 * Delayed callback from CoinCounter.addCoins that writes the total captured at scheduling time
 * into the counter's label when the action fires.
 */
package garteto.ui;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class CoinCounterListener implements ActionCallback
{
    final CoinCounter owner;
    private final int count;

    CoinCounterListener(CoinCounter counter, int count)
    {
        super();
        owner = counter;
        this.count = count;
    }

    @Override
    public void onEvent(int type, ActionEvent event)
    {
        owner.countLabel.setText(count + "");
    }
}
