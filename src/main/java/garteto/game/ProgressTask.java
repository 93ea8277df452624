package garteto.game;

import garteto.shop.OptionsDialog;

class ProgressTask
  implements Runnable
{
  final GameController owner;

  ProgressTask(GameController owner)
  {
    this.owner = owner;
  }

  @Override
  public void run()
  {
    // The dialog is built once and reused, so later pauses only show it again.
    if (owner.pauseDialog == null) {
      owner.pauseDialog = new OptionsDialog(owner.activity, owner);
      owner.pauseDialog.setOnCancelListener(new ProgressCancelListener(this));
    }
    owner.pauseDialog.show();
  }
}
