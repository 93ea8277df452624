package garteto.game;

class ProgressCancelTask
  implements Runnable
{
  final ProgressCancelListener parent;

  ProgressCancelTask(ProgressCancelListener parent)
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
