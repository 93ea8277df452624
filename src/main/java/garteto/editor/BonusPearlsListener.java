/*
 * Tween callback that, on any event, grants the screen's bonusPearls through addPearls. The target
 * point is near the top centre, and the final argument is zero.
 */
package garteto.editor;

class BonusPearlsListener
    implements garteto.tween.ActionCallback
{

    BonusPearlsListener(GameScreen screen)
    {
        owner = screen;
    }

    public void onEvent(int type, garteto.tween.ActionEvent event)
    {
        // Centres the target horizontally, 150 below the top. An 800x480 screen gives (400, 330).
        owner.addPearls(owner.bonusPearls, new com.badlogic.gdx.math.Vector2(owner.width / 2.0F, owner.height - 150F), 0.0F);
    }

    final GameScreen owner;
}
