package garteto.shop;

/**
 * Queued by OptionsDialog; it switches the owner to screen 2.
 */
class HelpAction implements Runnable
{
    final OptionsDialog dialog;
    
    HelpAction(OptionsDialog d)
    {
        this.dialog = d;
    }
    
    @Override
    public void run()
    {  
        this.dialog.owner.showScreen(2);
    }
}
