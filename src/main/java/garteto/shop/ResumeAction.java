/*
 * Runnable queued by the options dialog that resumes the controller's current screen.
 */
package garteto.shop;

class ResumeAction implements Runnable
{
    final OptionsDialog dialog;
    
    ResumeAction(OptionsDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void run()
    {
        this.dialog.owner.getCurrentScreen().resume();
    }
}
