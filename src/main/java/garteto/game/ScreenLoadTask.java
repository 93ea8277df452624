/*
 * Builds one screen for the owner controller and makes it current, picking it by a step number:
 * level select, game, wave editor, package shop, menu, comic or blank. ShowScreenCallback posts
 * each task through Gdx.app.postRunnable, so construction runs later on the libGDX application
 * thread rather than inside the transition callback.
 */
package garteto.game;

import garteto.au.MenuScreen;
import garteto.au.GameHost;
import garteto.au.PackageShopHost;
import garteto.au.LevelSelectHost;
import garteto.au.BlankHost;
import garteto.au.WaveEditorHost;
import garteto.au.ComicHost;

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
    // Step 3 and any other unlisted value fall here and leave the current screen unchanged.
    default:
      break;
    case 0:
      LevelSelectHost levelSelect = new LevelSelectHost(parent.owner);
      parent.owner.setScreen(levelSelect);
      break;
    case 1:
      // quickPlay selects quick play instead of the stored selected level. Either way the level is
      // chosen before the GameHost is built.
      if (parent.owner.quickPlay)
        parent.owner.gameContext.quickPlayLevel(parent.owner.gameContext.settings.getCurrentPack(), parent.owner.gameContext.settings.getCurrentLevel());
      else {
        parent.owner.gameContext.selectLevel(parent.owner.gameContext.settings.getCurrentPack(), parent.owner.gameContext.settings.getCurrentLevel());
      }

      GameHost game = new GameHost(parent.owner);
      parent.owner.setScreen(game);
      break;
    case 2:
      WaveEditorHost editor = new WaveEditorHost(parent.owner);
      parent.owner.setScreen(editor);
      break;
    case 4:
      PackageShopHost packSelect = new PackageShopHost(parent.owner);
      parent.owner.setScreen(packSelect);
      break;
    case 5:
      // Levels are loaded only while the context's loaded flag is false, so the first menu visit
      // does the loading and later visits skip it.
      if (!parent.owner.gameContext.loaded) {
        parent.owner.gameContext.loadLevels();
      }
      MenuScreen menu = new MenuScreen(parent.owner);
      parent.owner.setScreen(menu);
      break;
    case 6:
      ComicHost comic = new ComicHost(parent.owner);
      parent.owner.setScreen(comic);
      break;
    case 7:
      BlankHost blank = new BlankHost(parent.owner);
      parent.owner.setScreen(blank);
    }
  }
}
