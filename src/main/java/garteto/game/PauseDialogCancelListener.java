/*
 * Handles cancellation of the pause dialog by queuing a PauseDialogCancelTask on the owning
 * controller, so the follow-up runs on the render thread.
 */
package garteto.game;

import android.content.DialogInterface;

class PauseDialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final PauseDialogTask parent;

  PauseDialogCancelListener(PauseDialogTask parent)
  {
    this.parent = parent;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    // Cancel arrives on the UI thread, so resuming is queued to run on the next update.
    parent.owner.queueTask(new PauseDialogCancelTask(this));
  }
}
