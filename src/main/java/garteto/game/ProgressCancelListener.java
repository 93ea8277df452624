package garteto.game;

import android.content.DialogInterface;

class ProgressCancelListener
  implements DialogInterface.OnCancelListener
{
  final ProgressTask parent;

  ProgressCancelListener(ProgressTask parent)
  {
    this.parent = parent;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
    // Cancel arrives on the UI thread, so resuming is queued to run on the next update.
    parent.owner.queueTask(new ProgressCancelTask(this));
  }
}
