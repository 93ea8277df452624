package garteto.game;

import garteto.au.MenuScreen;
import garteto.au.GameHost;
import garteto.au.PackageShopHost;
import garteto.au.LevelSelectHost;
import garteto.au.BlankHost;
import garteto.au.WaveEditorHost;
import garteto.au.SkipHost;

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
      LevelSelectHost intro = new LevelSelectHost(parent.owner);
      parent.owner.setScreen(intro);
      break;
    case 1:
      // quickPlay selects quick play instead of the stored selected level. Either way the level is
      // chosen before the GameHost is built.
      if (parent.owner.quickPlay)
        parent.owner.gameContext.quickPlayLevel(parent.owner.gameContext.settings.getCurrentPack(), parent.owner.gameContext.settings.getCurrentLevel());
      else {
        parent.owner.gameContext.selectLevel(parent.owner.gameContext.settings.getCurrentPack(), parent.owner.gameContext.settings.getCurrentLevel());
      }

      GameHost music = new GameHost(parent.owner);
      parent.owner.setScreen(music);
      break;
    case 2:
      WaveEditorHost fade = new WaveEditorHost(parent.owner);
      parent.owner.setScreen(fade);
      break;
    case 4:
      PackageShopHost store = new PackageShopHost(parent.owner);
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
      SkipHost about = new SkipHost(parent.owner);
      parent.owner.setScreen(about);
      break;
    case 7:
      BlankHost settings = new BlankHost(parent.owner);
      parent.owner.setScreen(settings);
    }
  }
}
