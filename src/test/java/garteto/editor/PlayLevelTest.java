package garteto.editor;

import android.view.MotionEvent;
import com.badlogic.gdx.math.Vector2;
import org.junit.Test;

public class PlayLevelTest extends LevelPlay {
    @Test
    public void explore() {
        open(1);
        garteto.anim.Bubble2 b = (garteto.anim.Bubble2) game.defenderNodes.get(0);
        Vector2 from = screen(b.x + b.width / 2, b.y + b.height / 2);
        Vector2 cell = stage.grid.cellPosition(3, 2);
        Vector2 to = screen(cell.x + 45, cell.y + 45);
        System.out.println("pearls " + pearls() + " from " + v(from) + " to " + v(to));
        touch(MotionEvent.ACTION_DOWN, from.x, from.y);
        System.out.println("hovered " + game.hoveredPiece + " sel " + game.getSelectedPiece());
        for (int i = 1; i <= 5; i++) touch(MotionEvent.ACTION_MOVE, from.x + (to.x - from.x) * i / 5, from.y + (to.y - from.y) * i / 5);
        touch(MotionEvent.ACTION_UP, to.x, to.y);
        System.out.println("pearls " + pearls() + " ys " + stage.lanes.get(2).ys + " creatures " + stage.creatures);
        for (int i = 0; i < 25; i++) { run(1); System.out.println("t" + i + " " + lanes() + " res " + resultShown()); }
    }
    boolean resultShown() { for (Object o : game.getRoot().getActors()) if (o instanceof garteto.shop.ResultScreen) return true; return false; }
    static String v(com.badlogic.gdx.math.Vector2 p) { return p.x + "," + p.y; }
}
