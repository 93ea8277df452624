/*
 * Tween callback that ignores every event; it only keeps a reference to its result screen.
 */
package garteto.shop;

class NoOpListener implements garteto.tween.ActionCallback
{
    final ResultScreen owner;
    
    NoOpListener(final ResultScreen owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onEvent(int actionId, garteto.tween.ActionEvent action){}
}
