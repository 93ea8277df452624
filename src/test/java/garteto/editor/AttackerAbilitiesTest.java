/*
 * Places attacking creatures by createEnemy code and defenders on the BattleHarness grid, runs the
 * battle for a number of seconds, and checks each ability's visible effect: damage, movement, lane
 * changes, healing, stuns and spawned children. attacker(code, column, lane) and defender(code,
 * column, lane) take the column first and the lane second. health reads a creature's current
 * health, and laneOf returns -1 once a creature has left every lane. animating false is read as
 * stunned.
 */
package garteto.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import garteto.ability.AttackAbility;
import garteto.ability.SegmentedEnemy;
import garteto.model.Attacker;
import garteto.model.Stats;
import garteto.skills.BaseSkill;

/** Each attacker code from createEnemy, in the battle, shows its ability's effect. */
public class AttackerAbilitiesTest extends BattleHarness {

    /** A wall defender (code 10 never shoots) three cells ahead of the attacker; returns its health loss. */
    private float rangedLoss(int code, float seconds) {
        BaseSkill wall = defender(10, 1, 2);
        attacker(code, 4, 2);
        float before = health(wall);
        run(seconds);
        // The loss is measured from the wall's health at placement, so any damage taken during the
        // run counts toward it.
        return before - health(wall);
    }

    @Test
    public void damageBoostHurtsAttackersWithoutSpeedingThem() {
        game.damageMultiplier = 1.25f; // the Damage boost at +25%
        SegmentedEnemy fish = attacker(1, 6, 2);
        float x = fish.x;
        run(1);
        // Allows 10% over the walk speed of 25 per second, so the damage boost must not raise the
        // speed.
        assertTrue(x - fish.x <= 25 * 1.1f); // walk_speed 25
        Stats hit = new Stats();
        hit.power = 20;
        // A 20-power hit at multiplier 1.25 removes 25, leaving 75 of the fish's 100 health.
        fish.takeDamage(hit, false);
        assertEquals(100 - 25, health(fish), 0);
    }

    @Test
    public void rangedAttackersHitTheDefenderAheadBeforeReachingIt() {
        // Torpedo, cannon and shell shots: attack_power / shoot_power of the shipped data.
        assertTrue(rangedLoss(21, 3) >= 20);
    }

    @Test
    public void torpedoBoatPassesOverAnEarlierDefenderBehindIt() {
        // The extra defender at column 6 stands behind the creature at column 4; rangedLoss still
        // measures only the wall at column 1.
        defender(10, 6, 2);
        assertTrue(rangedLoss(21, 3) >= 20);
    }

    @Test
    public void cannoneerShellsADefenderInTheNextLane() {
        // The wall is in lane 1 while the creature is in lane 2, so only an attack across lanes
        // can take at least 20 of the wall's 100 health.
        BaseSkill wall = defender(10, 1, 1);
        attacker(41, 4, 2);
        run(5);
        assertTrue(health(wall) <= 100 - 20);
    }

    @Test
    public void gunnerBulletHits() {
        assertTrue(rangedLoss(38, 3) >= 15);
    }

    @Test
    public void bubblerShotHits() {
        assertTrue(rangedLoss(43, 3) >= 15);
    }

    @Test
    public void shootersDrawnWithoutASpecialLayerWork() {
        // A texture picked in the creature editor; the plain fish's has no special layer.
        ((Attacker) data().creatures.getCreature(43)).textureId = 1;
        SegmentedEnemy bubbler = attacker(43, 6, 0);
        float x = bubbler.x;
        run(1);
        // A smaller x shows the bubbler still moves with a texture that has no special layer.
        assertTrue(bubbler.x < x);
        ((Attacker) data().creatures.getCreature(40)).textureId = 1;
        assertTrue(rangedLoss(40, 4) >= 25);
    }

    @Test
    public void axeHits() {
        assertTrue(rangedLoss(40, 4) >= 25);
    }

    @Test
    public void axePassesOverAnEarlierDefenderBehindIt() {
        defender(10, 6, 2);
        assertTrue(rangedLoss(40, 4) >= 25);
    }

    @Test
    public void bombHits() {
        assertTrue(rangedLoss(24, 4) >= 20);
    }

    @Test
    public void bomberBombsTheDefenderDroppedOntoIt() {
        attacker(24, 4, 2);
        BaseSkill wall = defender(10, 4, 2);
        run(6);
        // About 60 bitten and one 20-power bomb after the 5 s cooldown that the grab starts.
        assertTrue(health(wall) <= 30);
    }

    @Test
    public void venomDrainsOverTime() {
        assertTrue(rangedLoss(36, 5) >= 5);
    }

    @Test
    public void venomPassesOverAnEarlierDefenderBehindIt() {
        BaseSkill behind = defender(10, 6, 2);
        assertTrue(rangedLoss(36, 5) >= 5);
        // The defender behind must stay at its full 100 health, so the venom passed it instead of
        // hitting it first.
        assertEquals(100, health(behind), 0);
    }

    @Test
    public void boltStunsTheDefender() {
        BaseSkill wall = defender(10, 1, 2);
        attacker(14, 4, 2);
        run(1);
        assertFalse(wall.animating);
    }

    @Test
    public void pufferExplodesOnTheDefenderItGrabs() {
        BaseSkill wall = defender(10, 3, 2);
        SegmentedEnemy puffer = attacker(20, 4, 2);
        run(6);
        assertTrue(health(wall) <= 100 - 10);
        // A lane of -1 means the puffer is gone from every lane after exploding.
        assertEquals(-1, laneOf(puffer));
    }

    @Test
    public void hookDashesAtTheDefender() {
        defender(10, 1, 2);
        AttackAbility hook = (AttackAbility) attacker(22, 4, 2);
        float fastest = 0;
        // Samples walkSpeed every 0.1 s for 3 s and keeps the highest value, which must reach 60
        // during the dash.
        for (int i = 0; i < 30; i++) {
            run(0.1f);
            fastest = Math.max(fastest, ((Attacker) hook.getData()).walkSpeed);
        }
        assertTrue(hook.isAttacking());
        assertTrue(fastest >= 60);
    }

    @Test
    public void hookDashesAgainAfterEatingItsCatch() {
        defender(10, 0, 2);
        BaseSkill first = defender(10, 3, 2);
        // With health 10 the first catch dies quickly, and the wall at column 0 stays as a target
        // for the next dash.
        first.getData().health = 10;
        AttackAbility hook = (AttackAbility) attacker(22, 5, 2);
        while (health(first) > 0)
            run(0.1f);
        float fastest = 0;
        for (int i = 0; i < 30; i++) {
            run(0.1f);
            fastest = Math.max(fastest, ((Attacker) hook.getData()).walkSpeed);
        }
        assertTrue(fastest >= 60);
    }

    @Test
    public void ninjaJumpsPastTheFirstBlocker() {
        defender(10, 3, 2);
        SegmentedEnemy ninja = attacker(7, 4, 2);
        float jump = 0, last = ninja.x;
        for (int i = 0; i < 100; i++) {
            run(0.05f);
            // Tracks the largest leftward move in a single 0.05 s step; a jump shows up as one
            // step of at least half a cell.
            jump = Math.max(jump, last - ninja.x);
            last = ninja.x;
        }
        assertTrue(jump >= stage.grid.cellWidth / 2f);
    }

    @Test
    public void blinkerTeleportsToAnotherLaneWhenHurt() {
        // Defender code 3 is the same shooter used in the isopod test, so the blinker takes
        // damage.
        defender(3, 0, 2);
        SegmentedEnemy blinker = attacker(2, 6, 2);
        run(6);
        int lane = laneOf(blinker);
        // A lane of 0 or more shows the blinker is still on the field, and a lane other than 2
        // shows it moved.
        assertTrue(lane >= 0);
        assertNotEquals(2, lane);
    }

    @Test
    public void medicHealsANearbyAttacker() {
        SegmentedEnemy fish = attacker(1, 7, 2);
        attacker(35, 8, 2);
        // Taking 50 from the fish's 100 health lets a heal show up as health above 50.
        fish.getData().health -= 50;
        run(4);
        assertTrue(health(fish) > 50);
        // Each heal stuns for 3 s and the next comes 2 s later, so the stun runs on unbroken.
        int stunned = 0;
        for (int i = 0; i < 50; i++) {
            run(0.1f);
            // Each step in which the fish is not animating counts as stunned, so at least 40 of
            // the 50 steps (4 of the 5 s) must be stunned.
            stunned += fish.animating ? 0 : 1;
        }
        assertTrue(stunned >= 40);
    }

    @Test
    public void submarineLeavesAChildWhenItDies() {
        SegmentedEnemy sub = attacker(25, 6, 2);
        // Zero health makes the sub die on the next update.
        sub.getData().health = 0;
        run(0.5f);
        assertEquals(-1, laneOf(sub));
        // Lane 2 then holds exactly one creature, the child, with 40 health.
        assertEquals(1, stage.lanes.get(2).attackers.size());
        assertEquals(40, health((SegmentedEnemy) stage.lanes.get(2).attackers.get(0)), 0);
    }

    @Test
    public void motherSplitsIntoThreeLanes() {
        SegmentedEnemy mother = attacker(15, 6, 2);
        mother.getData().health = 0;
        run(3);
        // attackers() counts every creature on the field, and after 3 s the dead mother has left
        // three behind.
        assertEquals(3, attackers().size());
    }

    @Test
    public void isopodReflectsShotsWhileDefending() {
        BaseSkill shooter = defender(3, 0, 2);
        attacker(27, 7, 2);
        // The shooter fires at the isopod for 10 s, and any health it loses is read as its own
        // shots being reflected back.
        run(10);
        assertTrue(health(shooter) < 100);
    }
}
