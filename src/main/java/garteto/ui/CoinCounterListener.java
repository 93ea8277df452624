package garteto.ui;

import garteto.tween.ActionCallback;
import garteto.tween.ActionEvent;

class CoinCounterListener implements ActionCallback
{
    final CoinCounter owner;
    private final int count;

    CoinCounterListener(CoinCounter aThis, int count)
    {
        super();
        owner = aThis;
        this.count = count;
    }

    @Override
    public void onEvent(int actor, ActionEvent event)
    {
        owner.countLabel.setText(count + "");
    }
}
