/*
 * Abstract board group for a level. It holds the lanes, flying projectiles, effect and message
 * queues, the grid and the placed creatures. createEnemy and createTower map numeric ids to
 * concrete enemy and defender classes and bind each one to the owning BaseLevelScreen. Subclasses
 * supply placement, spawning, removal, highlighting and wave control. The two concrete projectile
 * helpers reorder the group's child list, so a projectile draws below its thrower and above its
 * target.
 */
package garteto.editor;

import java.util.Vector;

public abstract class LevelStage extends garteto.scene.Group {
    
    public garteto.model.Palette waveData;
    public garteto.model.Group level = null;
    public garteto.ui.MessagePopup messagePopup;
    /**
     * The 6 is only the initial capacity; the Vector starts empty.
     */
    public Vector<garteto.model.Transform> lanes = new Vector( 6 );
    public Vector<garteto.bullet.Bullet> projectiles = new Vector();
    public Vector effectQueue = new Vector();
    /**
     * Initial capacity 1; the Vector starts empty.
     */
    public Vector messageQueue = new Vector( 1 );
    /** The grid the units stand on, built by the board (BattleScreen or WaveEditorStage). */
    public garteto.grid.GridView grid;
    /** Placed defenders and oysters, the targets of ranged attackers. */
    public Vector<garteto.creature.Creature> creatures = new Vector<garteto.creature.Creature>();
    /**
     * Counts only id-2 enemies made by createEnemy and is never reset here, so the first gets 1,
     * the next 2, and so on.
     */
    public int spawnCount = 0;
    
    /**
     * Фабрика для создания врагов
     * 
     * @param entry
     * @param owner
     * @return враг
     */
    public garteto.ability.SegmentedEnemy createEnemy( garteto.model.Node entry, BaseLevelScreen owner ) {
        // Every branch, including default, assigns a new object, so the method never returns null.
        garteto.ability.SegmentedEnemy enemy = null;
        // Ids not listed fall to default and become a plain SegmentedEnemy.
        switch ( entry.attacker.id ) {
            case 7:
                // Each branch passes a copy of the attacker together with the original attacker's
                // shields.
                enemy = new garteto.ability.NinjaAbility( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 2:
                // Incremented before construction, so the first teleporter receives 1, not 0.
                spawnCount++;
                enemy = new garteto.ability.TeleportAbility( entry.attacker.copy(), entry.attacker.shields, owner, spawnCount );
                break;
            case 14:
                enemy = new garteto.ability.ElectricBoltAbility( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 20:
                enemy = new garteto.ability.ExplodingEnemy( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 21:
                enemy = new garteto.ability.TorpedoBoat( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            // Ids 21 and 26 both build a TorpedoBoat.
            case 26:
                enemy = new garteto.ability.TorpedoBoat( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 24:
                enemy = new garteto.ability.BombingEnemy( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 35:
                enemy = new garteto.ability.HealAbility( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 27:
                enemy = new garteto.ability.IsopodEnemy( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 43:
                enemy = new garteto.ability.ShootAbility( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 25:
                enemy = new garteto.ability.ChildSpawner( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 15:
                enemy = new garteto.ability.SplittingEnemy( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 36:
                enemy = new garteto.ability.VenomActor( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 38:
                enemy = new garteto.ability.ShootingEnemy( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 40:
                enemy = new garteto.ability.AxeThrowAbility( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 41:
                enemy = new garteto.ability.Shooter( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            case 22:
                enemy = new garteto.ability.AttackAbility( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
            default:
                enemy = new garteto.ability.SegmentedEnemy( entry.attacker.copy(), entry.attacker.shields, owner );
                break;
        }
        return enemy;
    }
    
    /**
     * Фабрика для создания защитников
     * 
     * @param defenderItem
     * @param owner
     * @return защитник
     */
    public garteto.skills.BaseSkill createTower( garteto.model.Defender defenderItem, BaseLevelScreen owner ) {
        garteto.skills.BaseSkill skill = null;
        // Only ids 5, 34 and 37 call setAttackQueued(true). Id 5 builds the same BaseSkill as
        // default and differs only by that call.
        switch ( defenderItem.id ) {
            case 5:
                skill = new garteto.skills.BaseSkill( defenderItem, owner );
                skill.setAttackQueued( true );
                break;
            case 34:
                skill = new garteto.skills.AttackBehavior( defenderItem, owner );
                skill.setAttackQueued( true );
                break;
            case 33:
                skill = new garteto.skills.BlockSkill( defenderItem, owner );
                break;
            case 17:
                skill = new garteto.skills.DurationBulletSkill( defenderItem, owner );
                break;
            case 37:
                skill = new garteto.skills.SpecialSkill( defenderItem, owner );
                skill.setAttackQueued( true );
                break;
            case 4:
                skill = new garteto.skills.ScatterSkill( defenderItem, owner );
                break;
            case 18:
                skill = new garteto.skills.FreezeSkill( defenderItem, owner );
                break;
            case 32:
                skill = new garteto.skills.BurnSkill( defenderItem, owner );
                break;
            case 6:
                skill = new garteto.skills.BlowfishSkill( defenderItem, owner );
                break;
            case 8:
                skill = new garteto.skills.EatSkill( defenderItem, owner );
                break;
            case 10:
                skill = new garteto.skills.TimedBehavior( defenderItem, owner );
                break;
            case 19:
                skill = new garteto.skills.HealSkill( defenderItem, owner );
                break;
            case 11:
                skill = new garteto.skills.TargetedBehavior( defenderItem, owner );
                break;
            default:
                skill = new garteto.skills.BaseSkill( defenderItem, owner );
                break;
        }
        return skill;
    }
    
    public abstract void highlightLane( float x, float y, boolean doubleWidth );
    
    /**
     * Добавить снаряд
     * 
     * @param bullet снаряд
     * @param row ряд
     */
    public abstract void addProjectile( garteto.bullet.Bullet bullet, int row );
    
    /**
     * Stages a thrown projectile just under its owner, so it leaves from behind it.
     */
    public void addProjectile( garteto.scene.Actor owner, garteto.scene.Actor projectile ) {
        // Inserting at the owner's current index puts the projectile just before the owner in the
        // child list, so it is drawn underneath; the owner moves up one place.
        addActorAt( children.indexOf( owner ), projectile );
    }
    
    /**
     * Moves a flying projectile just over its target, or on top when the target has left the board.
     */
    public void attachToTarget( garteto.scene.Actor target, garteto.scene.Actor projectile ) {
        // Removal comes first so that the target's index is read after the projectile has left the
        // list; otherwise a projectile earlier in the list would shift the index by one.
        projectile.remove();
        // Example: a target at index 3 puts the projectile at 4, directly above it. A target whose
        // parent is not this group gives children.size(), so the projectile is appended on top of
        // all children.
        addActorAt( target.parent == this ? children.indexOf( target ) + 1 : children.size(), projectile );
    }
    
    /**
     * Убрать юнита со сцены
     * 
     * @param child ребенок
     * @param column колонка
     * @param row ряд
     */
    public abstract void removeUnit( garteto.scene.Actor child, int column, int row );
    
    /**
     * Поместить защитника на стол
     */
    public abstract boolean placeDefender( garteto.model.Defender defender, float x, float y );
    
    /**
     * Поместить поддержку на стол
     */
    public abstract boolean placeSupport( garteto.model.Producer producer, float x, float y );
    
    public abstract void spawnEnemy( final garteto.ability.SegmentedEnemy sprite, com.badlogic.gdx.math.Vector2 position, boolean boss );
    
    public abstract void clearHighlights();
    
    public abstract void restartWave();
    
    public abstract void onWaveFinished();
    
    public abstract void spawnUnits();
    
    public abstract void clearBoard();

    /** Starts play once the screen's HUD is built. */
    public void prepare() {
    }

    /**
     * Called when the game screen pauses and resumes. The board's timers and actions only advance
     * with the view's update, which the paused screen skips, so there is nothing more to stop.
     */
    public void pause() {
    }

    /**
     * Empty, like pause.
     */
    public void resume() {
    }
}
