/*
 * Queued by AdImageDownloadTask once a bitmap loads; loads the cached atlas named by newGamePack
 * and hands it to the menu view's help overlay.
 */
package garteto.ads;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import garteto.editor.MainMenuScreen;
import com.badlogic.gdx.Gdx;
import garteto.au.MenuScreen;

class AdImageApplier implements Runnable
{
	final AdImageDownloadTask task;

	AdImageApplier(final AdImageDownloadTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		// Checked first because the cast below needs the menu screen's view; on any other screen
		// nothing is shown.
		if (task.owner.game.currentScreen instanceof MenuScreen)
		{
			final TextureAtlas adImage = new TextureAtlas(Gdx.files.external("/Android/data/com.taldetor.android.fishguard/.cache/.adcache/" + task.owner.game.gameContext.creatures.config.newGamePack));
			((MainMenuScreen)task.owner.game.currentScreen.getView()).showHelpOverlay(adImage);
		}
	}
}
