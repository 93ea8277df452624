/*
 * Keeps the dialog rather than its owner, so the owner is read from the dialog only when run()
 * executes; constructing the action changes nothing.
 */
package garteto.shop;

/**
 * Queued by OptionsDialog; it switches the owner to screen 2.
 */
class OpenEditorAction implements Runnable
{
    final OptionsDialog dialog;
    
    OpenEditorAction(OptionsDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void run()
    {  
        this.dialog.owner.showScreen(2);
    }
}
