package garteto.game;

import garteto.au.MenuScreen;
import garteto.au.MusicScreen;
import garteto.au.ZoomScreen;
import garteto.au.SlideScreen;
import garteto.au.PulseScreen;
import garteto.au.FadeScreen;
import garteto.au.BounceScreen;

/**
 * Builds and shows the screen for one STEP_ index, and runs on the render thread.
 */
class ScreenLoadTask
  implements Runnable
{
  final ShowScreenCallback parent;
  private final int step;

  ScreenLoadTask(ShowScreenCallback parent, int step)
  {
    this.parent = parent;
    this.step = step;
  }

  @Override
  public void run()
  {
    switch (step)
    {
    // Unmatched steps, including 3, do nothing and keep the current screen.
    default:
      break;
    case 0:
      SlideScreen intro = new SlideScreen(parent.owner);
      parent.owner.setScreen(intro);
      break;
    case 1:
      // quickPlay selects quick play instead of the stored selected level. Either way the level is
      // chosen before the MusicScreen is built.
      if (parent.owner.quickPlay)
        parent.owner.gameContext.quickPlayLevel(parent.owner.gameContext.settings.getLevelNumber(), parent.owner.gameContext.settings.getPackNumber());
      else {
        parent.owner.gameContext.selectLevel(parent.owner.gameContext.settings.getLevelNumber(), parent.owner.gameContext.settings.getPackNumber());
      }

      MusicScreen music = new MusicScreen(parent.owner);
      parent.owner.setScreen(music);
      break;
    case 2:
      FadeScreen fade = new FadeScreen(parent.owner);
      parent.owner.setScreen(fade);
      break;
    case 4:
      ZoomScreen store = new ZoomScreen(parent.owner);
      parent.owner.setScreen(store);
      break;
    case 5:
      // Levels are loaded only while gameContext.loaded is false, and the menu is built
      // afterwards.
      if (!parent.owner.gameContext.loaded) {
        parent.owner.gameContext.loadLevels();
      }
      MenuScreen main = new MenuScreen(parent.owner);
      parent.owner.setScreen(main);
      break;
    case 6:
      BounceScreen about = new BounceScreen(parent.owner);
      parent.owner.setScreen(about);
      break;
    case 7:
      PulseScreen settings = new PulseScreen(parent.owner);
      parent.owner.setScreen(settings);
    }
  }
}
