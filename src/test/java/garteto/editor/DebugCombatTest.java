package garteto.editor;

import org.junit.Test;
import garteto.ability.SegmentedEnemy;
import garteto.skills.BaseSkill;

public class DebugCombatTest extends BattleHarness {
    void dump(String t) {
        StringBuilder b = new StringBuilder(t + ": ");
        for (int i = 0; i < stage.lanes.size(); i++)
            for (Object o : stage.lanes.get(i).xs) { SegmentedEnemy e = (SegmentedEnemy) o; b.append("[lane " + i + " code " + e.getData().code + " hp " + e.getData().health + " x " + e.x + "] "); }
        for (int i = 0; i < stage.lanes.size(); i++)
            for (Object o : stage.lanes.get(i).ys) { BaseSkill e = (BaseSkill) o; b.append("{lane " + i + " code " + e.getData().code + " hp " + e.getData().health + " x " + e.x + " anim " + e.animating + " busy " + e.busy + " paused " + e.paused + " aura " + aura(e) + " rng " + e.getData().height + " w " + e.width + "} "); }
        int bullets = 0; for (Object o : stage.children) if (o instanceof garteto.bullet.Bullet) bullets++;
        b.append(" laneBullets " + stage.lanes.get(2).bullets.size() + " stageBullets " + bullets + " upd " + game.game.game.gameContext);
        System.out.println(b);
    }
    public void mother() { dump("start"); SegmentedEnemy m = attacker(15, 6, 2); dump("spawned"); m.getData().health = 0; for (int i=0;i<6;i++){ run(0.5f); dump("t"+i);} }
    public void cannon() { defender(10, 1, 2); attacker(41, 4, 2); for (int i=0;i<8;i++){ run(0.5f); dump("t"+i);} }
    static String aura(BaseSkill e) { try { java.lang.reflect.Field f = BaseSkill.class.getDeclaredField("aura"); f.setAccessible(true); garteto.utils.PeriodicTimer t = (garteto.utils.PeriodicTimer) f.get(e); return t == null ? "null" : ("run " + t.isRunning()); } catch (Exception x) { return x.toString(); } }
    @Test public void blinker() { defender(3, 0, 2); attacker(2, 6, 2); for (int i=0;i<12;i++){ run(0.5f); dump("t"+i);} }
    public void isopod() { defender(3, 0, 2); attacker(27, 7, 2); for (int i=0;i<20;i++){ run(0.5f); dump("t"+i);} }
}
