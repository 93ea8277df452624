/*
 * On a transition callback, queues a ScreenLoadTask with the stored index on the libGDX
 * application thread, which builds the screen later.
 */
package garteto.game;

import com.badlogic.gdx.Gdx;
import garteto.au.TransitionCallback;

class ShowScreenCallback
  implements TransitionCallback
{
  final GameController owner;
  private final int index;

  ShowScreenCallback(GameController owner, int index)
  {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void run()
  {
    Gdx.app.postRunnable(new ScreenLoadTask(this, index));
  }
}
