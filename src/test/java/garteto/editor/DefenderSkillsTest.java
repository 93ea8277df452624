/*
 * Checks one defender skill per test on BattleHarness's empty board. Most tests put the defender
 * in lane 2 at a given column and the code-1 fish at column 6 of that lane. They run the clock,
 * then compare the fish's health with its starting 100, which the timer and burn tests show it has
 * before any hit. A bound such as <= 80 asks for at least 20 damage. The skill field keeps the
 * last defender fishAfter placed, so a test can check afterwards that it left the stage, with its
 * parent null.
 */
package garteto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import garteto.ability.SegmentedEnemy;
import garteto.anim.CharacterXmlParser;
import garteto.model.Stats;
import garteto.scene.Actor;
import garteto.skills.BaseSkill;

/** Each defender code from createTower, in the battle, shows its skill's effect on a fish (code 1). */
public class DefenderSkillsTest extends BattleHarness {

    private BaseSkill skill;

    /** The fish's health after the defender in front of it (kept in skill) had the given time. */
    private float fishAfter(int code, int defenderColumn, float seconds) {
        // The defender is placed before the fish spawns, so it is on the board from the first
        // frame the fish exists.
        skill = defender(code, defenderColumn, 2);
        SegmentedEnemy fish = attacker(1, 6, 2);
        run(seconds);
        return health(fish);
    }

    @Test
    public void shootersHitTheFish() {
        assertTrue(fishAfter(3, 1, 4) <= 80);
    }

    @Test
    public void queuedAttackShooterHits() {
        assertTrue(fishAfter(5, 1, 6) <= 80);
    }

    @Test
    public void durationBulletsHit() {
        assertTrue(fishAfter(17, 1, 4) <= 80);
    }

    @Test
    public void waveBulletsHit() {
        assertTrue(fishAfter(37, 1, 5) <= 80);
    }

    @Test
    public void trailBulletFliesToTheFish() {
        assertTrue(fishAfter(34, 1, 4) <= 80);
    }

    @Test
    public void eaterBites() {
        // At column 5 the eater sits in the cell next to the fish's column 6, so it can bite
        // without the fish having to swim far.
        assertTrue(fishAfter(8, 5, 4) <= 80);
    }

    @Test
    public void eaterWithNothingToEatKeepsSwimming() {
        BaseSkill eater = defender(8, 2, 2);
        CharacterXmlParser body = (CharacterXmlParser) eater.getActors().get(0);
        // Sixty steps of 0.1 s cover 6 s, and the check runs after every step, so even a brief
        // switch away from swimend fails the test.
        for (int i = 0; i < 60; i++) {
            run(0.1f);
            assertEquals("swimend", body.getActiveAnimation().name);
        }
    }

    @Test
    public void blockerHoldsAndHurts() {
        assertTrue(fishAfter(33, 5, 6) < 100);
    }

    @Test
    public void scatterRunsIntoTheFish() {
        assertTrue(fishAfter(4, 1, 8) <= 80);
        // A null parent means the scatter defender is gone from the stage once it has run into the
        // fish.
        assertNull(skill.parent);
    }

    @Test
    public void blowfishBlowsUpWhenEaten() {
        assertTrue(fishAfter(6, 5, 14) <= 80);
        assertNull(skill.parent);
    }

    @Test
    public void timerIsAWallThatDoesNoHarm() {
        BaseSkill wall = defender(10, 5, 2);
        SegmentedEnemy fish = attacker(1, 6, 2);
        run(6);
        // A delta of 0 demands exactly 100: any damage at all to the fish fails the test, while
        // the wall itself must lose health.
        assertEquals(100, health(fish), 0);
        assertTrue(health(wall) < 100);
    }

    @Test
    public void trapperTakesTheFishDownWithIt() {
        BaseSkill trap = defender(11, 5, 2);
        SegmentedEnemy fish = attacker(1, 6, 2);
        run(3);
        // Both must end at exactly 0, so the trap and the fish are each fully spent within the 3
        // s.
        assertEquals(0, health(fish), 0);
        assertEquals(0, health(trap), 0);
    }

    @Test
    public void burnKeepsHurtingBetweenHits() {
        defender(32, 1, 2);
        SegmentedEnemy fish = attacker(1, 6, 2);
        // The clock is polled in 0.05 s steps until the first hit lands, so afterHit is the health
        // just after that hit, before any burn ticks.
        while (health(fish) == 100)
            run(0.05f);
        float afterHit = health(fish);
        run(1.5f);
        // Within 1.5 s with no new hit assumed, the burn alone must have taken at least 5 more.
        assertTrue(health(fish) <= afterHit - 5);
        // Two more hits (15 each), each replacing the burn on the same fish.
        run(3);
        assertTrue(health(fish) <= afterHit - 5 - 2 * 15);
    }

    @Test
    public void freezeStopsTheFish() {
        defender(18, 0, 2);
        // The fish starts eight columns away from the freezer at column 0, which leaves it time to
        // be hit and stopped before it arrives.
        SegmentedEnemy fish = attacker(1, 8, 2);
        float last = fish.x;
        int still = 0, longest = 0;
        for (int i = 0; i < 120; i++) {
            run(0.1f);
            // The still counter counts consecutive 0.1 s steps with an unchanged x and resets on
            // any movement; longest >= 10 asks for at least one full second stopped within the 12
            // s.
            still = fish.x == last ? still + 1 : 0;
            longest = Math.max(longest, still);
            last = fish.x;
        }
        assertTrue(longest >= 10);
    }

    @Test
    public void healerRestoresANearbyDefender() {
        defender(19, 1, 2);
        BaseSkill wall = defender(10, 2, 2);
        // The wall's health is lowered to 50 by hand, so the healer in the next column has
        // something to restore.
        wall.getData().health = 50;
        run(4);
        assertTrue(health(wall) > 50);
    }

    @Test
    public void shieldAbsorbsHitsThenBreaks() {
        // No defender is placed here; the shield is exercised by calling takeDamage directly, with
        // no battle running.
        SegmentedEnemy bomber = attacker(24, 8, 2);
        CharacterXmlParser shield = null;
        for (Object child : bomber.getActors())
            if ("helmet".equals(((Actor) child).name))
                shield = (CharacterXmlParser) child;
        Stats hit = new Stats();
        hit.power = 20;
        bomber.takeDamage(hit, false);
        // The helmet (life 40) holds after the first hit and breaks (die phase) on the second.
        assertEquals("swimend", shield.getActiveAnimation().name);
        bomber.takeDamage(hit, false);
        assertEquals("dieend", shield.getActiveAnimation().name);
        // After two 20-power hits the bomber's own health must be exactly 150 - 40 = 110.
        assertEquals(150 - 40, health(bomber), 0);
    }
}
