/*
 * Runnable that shows the owner's pause options dialog, building it and its cancel listener on the
 * first run only. The listener gets this task as its parent, so its resume path reaches owner
 * through it.
 */
package garteto.game;

import garteto.shop.OptionsDialog;

class PauseDialogTask
  implements Runnable
{
  final GameController owner;

  PauseDialogTask(GameController owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    // The dialog is built once and reused, so later pauses only show it again.
    if (owner.pauseDialog == null) {
      owner.pauseDialog = new OptionsDialog(owner.activity, owner);
      owner.pauseDialog.setOnCancelListener(new PauseDialogCancelListener(this));
    }
    owner.pauseDialog.show();
  }
}
