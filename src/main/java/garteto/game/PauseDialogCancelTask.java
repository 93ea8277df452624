/*
 * Runnable that, when run, resumes the owner's current screen, reaching it through the cancel
 * listener's parent task.
 */
package garteto.game;

class PauseDialogCancelTask
  implements Runnable
{
  final PauseDialogCancelListener parent;

  PauseDialogCancelTask(PauseDialogCancelListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void run()
  {
    // Resumes whichever screen is current when the queue drains.
    parent.parent.owner.getCurrentScreen().resume();
  }
}
