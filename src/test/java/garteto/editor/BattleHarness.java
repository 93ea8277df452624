/*
 * Gives battle tests an empty board on pack 1 level 1 whose waves send nothing. JUnit runs
 * LevelPlay's launch before openBattle, so the activity is already up when the level opens.
 * openBattle then clears the board and empties every lane's attacker, defender and bullet lists.
 * Tests build their own units through attacker and defender, then read the results through laneOf
 * and health.
 */
package garteto.editor;

import org.junit.Before;

import garteto.ability.SegmentedEnemy;
import garteto.creature.Creature;
import garteto.model.Attacker;
import garteto.model.Defender;
import garteto.model.Node;
import garteto.model.Transform;
import garteto.skills.BaseSkill;

/** Opens the game screen's battle with its waves stopped; tests bring their own units. */
public abstract class BattleHarness extends LevelPlay {

    @Before
    public void openBattle() {
        open(1, 1);
        stage.clearBoard();
        // clearBoard is followed by adding stage.grid to the stage, so grid cell positions and
        // placement still work for the units the tests add.
        stage.addActor(stage.grid);
        for (Transform lane : stage.lanes) {
            lane.attackers.clear();
            lane.defenders.clear();
            lane.bullets.clear();
        }
    }

    /** An attacker of the given code built by the wave spawn, moved to the given column. */
    protected SegmentedEnemy attacker(int code, int column, int lane) {
        // The entry is appended to waveData and spawned by its own index, size - 1, so
        // spawnAttacker always spawns the entry just added and not an earlier one.
        Node node = new Node();
        node.attacker = ((Attacker) data().creatures.getCreature(code)).copy();
        node.row = lane;
        stage.waveData.entries.add(node);
        stage.spawnAttacker(stage.waveData.entries.size() - 1);
        // The spawned enemy is taken as the last element of the lane's attacker list, which the
        // lanes were emptied of in openBattle.
        SegmentedEnemy enemy = (SegmentedEnemy) stage.lanes.get(lane).attackers.lastElement();
        // Only x moves to the column's cell; the enemy keeps the lane position it was spawned
        // with.
        enemy.x = stage.grid.cellPosition(column, lane).x;
        enemy.saveState();
        return enemy;
    }

    /** A defender of the given code placed on a cell as a drop from the shop does. */
    protected BaseSkill defender(int code, int column, int lane) {
        place((Defender) data().creatures.getCreature(code), column, lane);
        return (BaseSkill) stage.lanes.get(lane).defenders.lastElement();
    }

    /** The lane whose attacker list holds the enemy, or -1. */
    protected int laneOf(SegmentedEnemy enemy) {
        // Returns -1 when no lane lists the enemy, for example once it has been removed from its
        // lane.
        for (int i = 0; i < stage.lanes.size(); i++)
            if (stage.lanes.get(i).attackers.contains(enemy))
                return i;
        return -1;
    }

    protected static float health(Creature creature) {
        return creature.getData().health;
    }
}
