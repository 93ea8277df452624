/*
 * Runnable queued by the options dialog that makes the controller show screen 0.
 */
package garteto.shop;

class RestartAction implements Runnable
{
    final OptionsDialog dialog;
    
    RestartAction(OptionsDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void run()
    {
        this.dialog.owner.showScreen(0);
    }
}
