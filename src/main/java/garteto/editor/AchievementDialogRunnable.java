/*
 * Runs on the Android UI thread after AchievementButtonListener posts it, and builds and shows the
 * achievements dialog from the game activity, the level screen and the image cache.
 */
package garteto.editor;

class AchievementDialogRunnable implements Runnable {
    
    final AchievementButtonListener listener;
    
    AchievementDialogRunnable( final AchievementButtonListener buttonListener ) {
        super();
        listener = buttonListener;
    }
    
    @Override
    public void run() {
        new garteto.shop.AchievementsDialog( listener.owner.screen.game.activity, listener.owner,
                listener.owner.screen.game.gameContext.imageCache ).show();
    }
}
