/*
 * Runs one level of a lane defence game on a 5-by-9 grid. The constructor builds the grid, one
 * lane Transform per row and the wave timers, then puts back the units saved in the level data.
 * Defenders and producers dropped on free cells claim grid cells and join their lane's lists. Wave
 * attackers spawn past the last column and walk toward the lane start. Each frame, update runs
 * resolveCombat, which matches attackers against projectiles, defenders and producers lane by
 * lane, removes the dead and frees their cells. The level is lost when an attacker reaches a
 * lane's x position, and won once every wave has run and all lanes are empty. The lanes,
 * creatures, projectiles and firingDefenders collections and the grid's occupancy are shared by
 * the placement, removal and combat code, so each unit has to be added to and removed from all of
 * them together.
 */
package garteto.editor;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import garteto.motion.MotionFactory;
import garteto.bullet.Bullet;
import garteto.bullet.FreezeBullet;
import garteto.bullet.WaveBullet;
import garteto.model.Defender;
import garteto.model.Node;
import garteto.model.Producer;
import garteto.model.Slot;
import garteto.model.Stats;
import garteto.model.Transform;
import garteto.defenders.Blocker;
import garteto.skills.BaseSkill;
import garteto.defenders.EaterDefender;
import garteto.defenders.Mine;
import garteto.defenders.PassiveDefender;
import garteto.defenders.SkeletalDefender;
import garteto.defenders.SpecialDefender;
import garteto.defenders.TargetingDefender;
import garteto.ability.AttackAbility;
import garteto.ability.SegmentedEnemy;
import garteto.ability.ChildSpawner;
import garteto.ability.SplittingEnemy;
import garteto.ability.ElectricBoltAbility;
import garteto.ability.IsopodEnemy;
import garteto.ability.TeleportAbility;
import garteto.easing.AccelerateInterpolation;
import garteto.easing.Ease;
import garteto.grid.GridView;
import garteto.easing.Easing;
import garteto.shop.ResultScreen;
import garteto.producer.Oyster;
import garteto.scene.Action;
import garteto.scene.Actor;
import garteto.au.GameHost;
import garteto.utils.PeriodicTimer;
import garteto.utils.TimerCallback;
import garteto.utils.Updatable;
import garteto.tween.Sequence;
import garteto.ui.MessagePopup;

/**
 * Fields such as lanes, creatures, projectiles, grid, waveData, messagePopup, actions and children
 * are used here but not declared, so they come from LevelStage or one of its supertypes.
 */
public class BattleScreen extends LevelStage {
      
    /**
     * Stays null until resolveCombat first sees the progress reach zero. It is then built once and
     * reused, and its callback restarts the current wave.
     */
    private PeriodicTimer waveTimer;
    /**
     * Started only from resolveCombat, once the wave counter has passed the last wave and every
     * lane is free of attackers. The isRunning check there keeps it from being rewound on every
     * frame while it counts down.
     */
    private PeriodicTimer winTimer;
    /**
     * Supplies the waves list, which is indexed by currentWave, and the placedUnits that are
     * restored in the constructor.
     */
    private garteto.model.Group levelData;
    /**
     * Holds the placed defenders whose definition has at least one bullet with a non-zero speedY.
     * In resolveCombat these are aimed against attackers in every lane, not just their own, and
     * they skip the per-lane range handling that other defenders get.
     */
    private Vector<BaseSkill> firingDefenders = new Vector<BaseSkill>();
    private Vector<SegmentedEnemy> unitArray = new Vector<SegmentedEnemy>();
    /**
     * Index into levelData.waves. Once advanceWave pushes it to waves.size() or beyond, no further
     * wave starts and resolveCombat treats the level as ready to be won.
     */
    private int currentWave = 0;
    
    /**
     * Index into waveData.entries for spawnAttacker. startWave sets it back to -1 each time a wave
     * begins.
     */
    int spawnIndex = -1;
    
    float waveTime = 0;
    
    /**
     * Set to false in the constructor. Once endLevel sets it to true, update still runs the stage
     * actions but skips combat, actor updates and scoring.
     */
    private boolean finished = true;
    
    /**
     * Becomes true when a SplittingEnemy attacker is removed as dead in resolveCombat, and goes
     * back to false whenever spawnEnemy adds a new enemy.
     */
    private boolean bossKilled = false;
    
    private TimerCallback onSpawnTick = new TimerCallback() {
        
        public void onFinished(PeriodicTimer timer) {
            spawnAttacker(spawnIndex);
        }
    };
    
    /**
     * The owning screen. Through it this stage reaches the game, the score, the HUD label,
     * particles, lives, progress and the list of updatables that ticks the timers.
     */
    public GameScreen view;
    
    /**
     * The steps run in a fixed order. Each timer is registered with the view so it gets ticked,
     * and the grid and lanes must exist before the saved units are placed, because placement looks
     * up cells and lane lists.
     */
    public BattleScreen(TextureAtlas atlas ,GameScreen view) {
        finished=false;
        this.view=view;
        messagePopup=new MessagePopup(this.view);
        levelData = this.view.screen.game.gameContext.levelParser.getLevel();
        // restTimer runs onWaveComplete (the end of a wave), spawnTimer spawns the wave one
        // second at a time, and winTimer ends the level once the last wave is cleared.
        restTimer = new PeriodicTimer(-1, false,false, onWaveComplete, this.view.screen.game);
        spawnTimer = new PeriodicTimer(1, true,false, new WaveProgressListener(this), this.view.screen.game);
        winTimer = new PeriodicTimer(1, false, false, new LevelWonListener(this), this.view.screen.game);
        this.view.addUpdatable(restTimer);
        this.view.addUpdatable(spawnTimer);
        this.view.addUpdatable(winTimer);
        addActor(messagePopup);
        // Must come before the restore loop. placeDefender and placeSupport call grid.cellAt and
        // lanes.get, and lanes is only filled here.
        createGrid(atlas);
        
        //Load previously placed children;
        if(levelData.placedUnits!=null&&levelData.placedUnits.size()>0){
            // Restored units go through the same placement methods as units dropped by the player.
            // They claim cells, join lanes, play the drop effect and dispatch the Add event, and a
            // unit whose cell is already taken is silently not placed.
            for(int i=0;i<levelData.placedUnits.size();i++){
                Slot n = levelData.placedUnits.get(i);
                Vector2 point = grid.cellPosition(n.row, n.column);
                // Slots whose item is neither a Defender nor a Producer are skipped.
                if(n.item instanceof Defender){
                    placeDefender((Defender)(n.item), point.x, point.y+5);
                }else if(n.item instanceof Producer){
                    placeSupport((Producer)(n.item), point.x, point.y+5);
                }
            }
        }
        // Resets the time-based score that update counts up every frame.
        this.view.score=0;
    }
    
    /**
     * Moves to the next wave, or stops spawning when none is left. For example, with 3 waves and
     * currentWave at 2, the increment gives 3, and 3 >= 3 pauses both timers. From then on
     * resolveCombat can start winTimer as soon as the lanes are empty.
     */
    final void advanceWave() {
        view.setTotalWaves(levelData.waves.size());
        ++currentWave;
        // The rest timer is rewound as well as paused, so it cannot fire onWaveComplete again
        // after the last wave.
        if (currentWave >= levelData.waves.size()) {
            spawnTimer.pause();
            restTimer.pause();
            restTimer.reset();
        }else{
            startWave(currentWave);
        }
    }
    
    /**
     * Does nothing for a wave with no entries. Otherwise it shows the three popups in order, and
     * the middle one shows entry 0's waitTime as text. Entry 0 is the first entry after
     * startWave's sort.
     */
    public void showStartMessages() {
        if(waveData.entries.size()>0){
            messagePopup.showSimpleMessage("Prepare for attack","janda");
            messagePopup.showMessage(waveData.entries.get(0).waitTime+"", "lucky", "dountdown", "rightCenter");
            messagePopup.showSimpleMessage("Good Luck!", "janda");
        }
    }
    
    @Override
    public void onWaveFinished() {
        
    }
    
    /**
     * The grid size is fixed here at 5 rows and 9 columns. Lane i copies the position that
     * cellPosition(0, i) returns, and resolveCombat compares each attacker against the x of that
     * position to detect a loss.
     */
    private void createGrid(TextureAtlas atlas) {
        int rows = 5;
        int columns = 9;
        grid = new GridView(rows, columns, atlas.findRegion("cell"), view);
        addActor(grid);
        for (int i = 0; i < rows; ++i) {
            Transform lane = new Transform();
            Vector2 point = grid.cellPosition(0, i);
            lane.x = point.x;
            lane.y = point.y;
            lanes.add(lane);
        }
    }
    
    /**
     * The sort reorders the wave's entries in place inside levelData, so a restarted wave reuses
     * the list that was already sorted. spawnTimer is rewound before it resumes, so each wave
     * starts from a full interval.
     */
    private void startWave(int wave) {
        waveTime=0;
        spawnIndex = -1;
        // spawnIndex goes back to -1 until spawnTimer picks a unit. The sort is skipped for
        // an empty wave.
        waveData = levelData.waves.get(wave);
        if (waveData.entries.size() != 0) {
            Collections.sort(waveData.entries, new WaveEntryComparator(this));
        }
        spawnTimer.reset();
        spawnTimer.resume();
    }
    
    /** Starts the first wave; GameScreen calls it once the HUD is built, then showStartMessages
     * outside the first levels. */
    @Override
    public void prepare() {
        startWave(currentWave);
    }

    @Override
    public void spawnUnits() {
        
    }
    
    /**
     * Builds one attacker from a wave entry and puts it into its lane. Its width is scaled first,
     * so the origin and the spawn x below both use the scaled width.
     */
    void spawnAttacker(int index) {
        Node units = waveData.entries.get(index);
        SegmentedEnemy attacker = createEnemy(units,view);
        attacker.playStart("none");
        attacker.scaleX=attacker.scaleY=attacker.getConfig().scale;
        attacker.width*=attacker.getConfig().scale;
        attacker.originX = attacker.width / 2.0f;
        attacker.originY = attacker.height / 2.0f;
        // ChildSpawner attackers get their vertical origin at the bottom edge instead of the
        // centre.
        if(attacker instanceof ChildSpawner){
            attacker.originY=0;
        }
        addActor(attacker);
        // The spawn point is just past the right-hand column. For example, with a last cell x of
        // 640, cellWidth 80 and a scaled width of 100, x = 640 + 80 + 25 = 745.
        Vector2 point = grid.cellPosition(grid.columnCount - 1, units.row);
        attacker.x = point.x + grid.cellWidth + attacker.width/4;
        attacker.y = point.y ;
        // The attacker must be in its lane's attackers list, or resolveCombat never moves it into combat
        // or checks it for a loss.
        lanes.get(units.row).attackers.add(attacker);
        attacker.setBodyIndex(units.row);
        // The tail index records the wave the attacker was spawned in, while the body index and
        // the row both take the entry's row.
        attacker.setTailIndex(currentWave);
        attacker.setRow(units.row);
    }
    
    /**
     * Built in the constructor around onWaveComplete. advanceWave pauses and rewinds it once the
     * waves run out.
     */
    PeriodicTimer restTimer;
    
    /**
     * Instance field initialisers run before the constructor body, so this listener already exists
     * when the constructor hands it to restTimer.
     */
    TimerCallback onWaveComplete = new WaveCompleteListener(this);

    TimerCallback onUnitTick = new TimerCallback() {
        
        public void onFinished(PeriodicTimer timer) {
            // Once unitArray holds as many units as the wave has entries, restTimer stops and is
            // rewound; only spawnTimer keeps spawning after that.
            if (unitArray.size() >= waveData.entries.size()) {
                restTimer.pause();
                restTimer.reset();
            } else {
                for (int j = 0; j < unitArray.size(); ++j) {
                        SegmentedEnemy unit = unitArray.get(j);
                        if (!unit.started) {
                                unit.playStart("none");
                                unit.started = true;
                                unit.scaleX=unit.scaleY=unit.getConfig().scale;
                                unit.width*=unit.getConfig().scale;
                                unit.originX = unit.width / 2.0f;
                                unit.originY = unit.height / 2.0f;
                                if(unit instanceof ChildSpawner){
                                    unit.originY=0;
                                }
                        }
                        // The break ends the loop after its first pass, so this tick always acts
                        // on unitArray's first element only. It hands over to spawnTimer and
                        // pauses itself.
                        spawnIndex = j;
                        spawnTimer.reset();
                        spawnTimer.resume();
                        restTimer.pause();
                        break;
                }
            }
        }
    };
    
    /**
     * Built in the constructor. startWave rewinds and resumes it, while advanceWave, endLevel,
     * clearBoard and resolveCombat's progress check pause it.
     */
    private PeriodicTimer spawnTimer;
    
    /**
     * cellAt's x is used as row and its y as column. With false, occupyCell only tests the cell,
     * and with true it claims it. The method returns false and changes nothing when a needed cell
     * is taken.
     */
    @Override
    public boolean placeDefender(Defender definition, float x, float y) {
        boolean empty=true;
        Vector2 point = grid.cellAt(x, y);
        int row = (int) point.x;
        int column = (int) point.y;
        if(definition.twoCell){
            // Double-width units also need the cell to the left
            empty = grid.occupyCell(row, column, false);
            // A double-width unit placed at row 0 has no second cell, so it is refused. Both cells
            // are claimed only after both tests pass.
            if(empty&&row>0){
                empty = grid.occupyCell(row-1, column, false);
                if(empty){
                    grid.occupyCell(row, column, true);
                    grid.occupyCell(row-1, column, true);
                }
            }else{
                empty = false;
            }
        }else{
            // For a definition with id 4 the third argument is false, the same form used above
            // only for testing, so the cell is not claimed.
            empty = grid.occupyCell(row, column, (definition.id != 4));
        }
        if(empty)
        {
            Defender defender = definition.copy();
            // From here on, attackRange is a reach in pixels, not in cells; resolveCombat uses it as
            // range. For example, 3 cells with cellWidth 80 gives 240.
            defender.attackRange *= grid.cellWidth;
            // lane stores the column and is then used as the lane index, so lane numbers follow
            // the column value from cellAt.
            defender.lane = column;
            BaseSkill creature = createTower(defender,view);
            // getColumn and getRow hand back point.x and point.y. removeUnit and resolveCombat
            // pass them to freeCell in the same order occupyCell got them, and for double-width
            // units they subtract 1 from the first, which matches the row-1 claim above.
            creature.setColumn((int) point.x);
            creature.setRow((int) point.y);
            Vector2 position = grid.cellPosition((int) point.x, (int) point.y);
            creature.x = position.x;
            creature.y = position.y ;
            creature.originX=creature.width/2;
            creature.originY=creature.height/2;
            creature.scaleX=creature.scaleY=creature.getData().scale;
            creature.saveState();
            addActor(creature);
            creature.playStart("none");
            lanes.get(defender.lane).defenders.add(creature);
            // Passive defenders stay in the lane list and can still be grabbed and destroyed, but
            // they are kept out of creatures.
            if(!(creature instanceof PassiveDefender)){
                creatures.add(creature);
            }
            // Records the defender's position in its lane's list right after the add. For example,
            // the third defender added to a lane gets 2.
            creature.getData().laneIndex = lanes.get(defender.lane).defenders.size()-1;
            // The break keeps a defender with several fast bullets from being added to
            // firingDefenders more than once.
            for(Stats bullet: definition.bullets){
                if(bullet.speedY!=0){
                    firingDefenders.add(creature);
                    break;
                }
            }
            showDropEffect(creature);
           view.screen.game.dispatchEvent("Add",view, creature);
        }else{
            return false;
        }
        return empty;
    }
    
    /**
     * Unlike placeDefender, this claims the cell straight away with true and has no two-cell case.
     * A taken cell gives false and places nothing.
     */
    @Override
    public boolean placeSupport(Producer definition, float x, float y) {
        Vector2 point = grid.cellAt(x, y);
        boolean state = grid.occupyCell((int) point.x, (int) point.y, true);
        if(state)
        {
            Producer producer = definition.copy();
            // The lane index comes from cellAt's y, the same value placeDefender uses as its
            // column and lane.
            producer.lane = (int) point.y;
            Oyster creature = new Oyster(producer,view);
            creature.setColumn((int) point.x);
            creature.setRow((int) point.y);
            Vector2 position = grid.cellPosition((int) point.x, (int) point.y);
            creature.x = position.x;
            creature.y = position.y ;
            creature.originX=creature.width/2;
            creature.originY=creature.height/2;
            creature.scaleX=creature.scaleY=creature.getData().scale;
            creature.saveState();
            addActor(creature);
            creature.playStart("none");
            lanes.get(producer.lane).producers.add(creature);
            creatures.add(creature);
            creature.getData().laneIndex = lanes.get(producer.lane).producers.size()-1;
            showDropEffect(creature);
           view.screen.game.dispatchEvent("Add",view, creature);
        }else{
            return false;
        }
        return state;
    }
    
    /**
     * Also used for projectiles through addProjectile. Both tweens move by a relative amount on
     * the two targets, -0.2 and then +0.2, so the two changes cancel out.
     */
    public void showDropEffect(Actor unit){
       Sequence effects = Sequence.createSequence();
        effects=effects.push(garteto.tween.Action.to(unit, 8, 0.2f).targetRelative(-0.2f, -0.2f).ease(Ease.OUT));
        effects=effects.push(garteto.tween.Action.to(unit, 8, 0.2f).targetRelative(0.2f, 0.2f).ease(AccelerateInterpolation.OUT));
        effects.start(view.screen.game.ticker);
       view.screen.game.gameContext.assets.playSound("dropingFish",view);
       // The particle emitter is shared through the view, so each drop moves it to 50 pixels right
       // of and above the unit's position and restarts it.
       view.getParticles().setPosition(unit.x+50, unit.y+50);
       view.getParticles().start();
    }
    
    /**
     * Bullets with zero speedY are kept per lane and only tested against that lane's attackers.
     * All other bullets go into the shared projectiles list, which resolveCombat tests against the
     * attackers of every lane. The lane argument only matters in the first case.
     */
    @Override
    public void addProjectile(Bullet projectile, int lane) {
        showDropEffect(projectile);
        if (projectile.getBulletType().speedY == 0) {
            lanes.get(lane).bullets.add(projectile);
        } else {
            projectiles.add(projectile);
        }
    }
    
    /**
     * Serves both outcomes. Setting finished stops update from running combat, and the result
     * popup is added to the view rather than to this stage.
     */
    public void endLevel(boolean win) {
        ((GameHost)view.screen).setResultShown(true);
        spawnTimer.pause();
        restTimer.pause();
        finished=true;
        ResultScreen popup = new ResultScreen(view,win);
        view.addActor(popup);
    }
    
    /**
     * Stage actions run even after the level has finished, so running tweens and effects can end.
     */
    @Override
    public void update(float deltaTime) {
        // An action is finished and then dropped through the iterator once isDone reports true.
        actions.iter();
        while (true) {
            Action action = (Action) actions.next();
            if (action == null) break;
            action.act(deltaTime);
            if (action.isDone()) {
                action.finish();
                actions.remove();
            }
        }
        if (finished) {
            return;
        }
        resolveCombat();
        // i is decremented after a removal so the child that moves into slot i is not skipped.
        for (int i = 0; i < children.size(); i++) {
            Actor object = (Actor) children.get(i);
            object.update(deltaTime);
            if (object.isMarkedToRemove()) {
                object.visible = false;
                removeActor(object);
                i--;
            }

        }
        //For time based scoring
        if (view.scoreLabel != null) {
            // The score is the number of seconds played, shown truncated. For example, 12.7
            // seconds shows as "12".
            view.score+=deltaTime;
            view.scoreLabel.setText(""+(int)view.score);
        }
    }
    
    /**
     * Only tests the target cells and never claims them. The list of cells at index point.y is
     * tinted in full, and in every other list only the entry at index point.x is tinted (plus the
     * one before it for double width), while all other cells get their tint reset. The tint is
     * green when the cells are free and red when they are not.
     */
    @Override
    public void highlightLane(float x, float y, boolean doubleWidth) {
        Vector2 point = grid.cellAt(x, y);
        boolean empty=true;
        int row = (int) point.x;
        int column = (int) point.y;
        // A double-width unit at row 0 is shown as blocked, the same way placeDefender refuses it.
        empty = grid.occupyCell(row, column, false);
        if(empty&&doubleWidth){
            if(row>0){
                empty = grid.occupyCell(row-1, column, false);
            }else{
                empty = false;
            }
        }
        for (int i = 0; i < grid.cells.size(); i++) {
            if(i==(int)point.y){
                for (int j = 0; j < grid.cells.get((int)point.y).size(); ++j) {
                    if (empty) {
                        grid.cells.get(i).get(j).tintGreen();
                        if(doubleWidth&&j>0){
                            grid.cells.get(i).get(j-1).tintGreen();
                        }
                    } else {
                        grid.cells.get(i).get(j).tintRed();
                        if(doubleWidth&&j>0){
                            grid.cells.get(i).get(j-1).tintRed();
                        }
                    }

                }
            }else{
                for (int j = 0; j < (grid.cells.get(i)).size(); ++j) {
                    if (i == point.y || j == point.x) {
                        if (j == point.x) {
                            if (empty) {
                                grid.cells.get(i).get(j).tintGreen();
                                if(doubleWidth&&j>0){
                                    grid.cells.get(i).get(j-1).tintGreen();
                                }
                            } else {
                                grid.cells.get(i).get(j).tintRed();
                                if(doubleWidth&&j>0){
                                    grid.cells.get(i).get(j-1).tintRed();
                                }
                            }
                        }
                    } else {
                        grid.cells.get(i).get(j).resetTint();
                    }

                }
            }
        }
    }
    
    /**
     * Resets the tint of every cell in every list, with no exceptions.
     */
    @Override
    public void clearHighlights() {
        for (int i = 0; i < grid.cells.size(); i++) {
            for (int j = 0; j < (grid.cells.get(i)).size(); ++j) {
                grid.cells.get(i).get(j).resetTint();
            }
        }
    }
    
    /**
     * Puts an enemy into a lane from a given cell, for example a child split from another enemy.
     * The lane is chosen by the cell's y.
     */
    @Override
    public void spawnEnemy(SegmentedEnemy enemy, Vector2 cell, boolean lowerGate) {
        bossKilled = false;
        enemy.playStart("none");
        addActor(enemy);
        int row = (int) cell.y;
        if (lowerGate) {
            Vector2 target = grid.cellPosition((int) cell.x, row);
            // The third argument grows with vertical distance, at 0.5 per cell height. For
            // example, 160 pixels with a cellHeight of 80 gives 1.0.
            enemy.addAction(MotionFactory.create((target.x + grid.cellWidth / 3), target.y, Math.abs(target.y - enemy.y) / grid.cellHeight * 0.5f).setInterpolation(Easing.EASE_IN_OUT));
        }
        enemy.scaleX=enemy.scaleY = enemy.getConfig().spawnScale;
        // The origin sits on the right edge and two thirds of the way up, unlike the centred
        // origin that spawnAttacker uses.
        enemy.originX = enemy.width;
        enemy.originY = enemy.height/1.5f;
        Node node = new Node();
        node.row = row;
        node.waitTime = 0;
        node.attacker = enemy.getConfig();
        // The body index is set to the enemy's position in the lane list right after the add.
        lanes.get(node.row).attackers.add(enemy);
        enemy.setBodyIndex(lanes.get(node.row).attackers.size() - 1);
    }
    
    /**
     * The refund adds the full price back to the profile's pearls. A BaseSkill leaves its lane's
     * defender list, its cells and firingDefenders. An Oyster leaves its lane's producer list and
     * its cell. Every actor is removed from creatures and triggers the pearl update and the Sell
     * event.
     */
    @Override
    public void removeUnit(Actor defender, int lane, int pos) {
        Transform transform = lanes.get(lane);
        if(defender instanceof BaseSkill){
            BaseSkill skill = (BaseSkill) defender;
           view.screen.game.gameContext.settings.getProfile().pearls+=skill.getData().price;
            transform.defenders.remove(skill);
            grid.freeCell(skill.getColumn( ), skill.getRow());
            if(skill.getData().twoCell){
                grid.freeCell(skill.getColumn()-1, skill.getRow());
            }
            // The contains check keeps remove from running when the skill was never a firing
            // defender.
            if(firingDefenders.contains(skill)){
                firingDefenders.remove(skill);
            }
            skill.onStart();
            if(skill.getLinkedActor( )!=null)
                skill.getLinkedActor( ).playStart("none");
            skill.dispose();
        }else if(defender instanceof Oyster){
            Oyster oyster = (Oyster) defender;
           view.screen.game.gameContext.settings.getProfile().pearls+=oyster.getData( ).price;
            if(oyster.getLinkedActor()!=null)
                oyster.getLinkedActor().playStart("none");
            transform.producers.remove(oyster);
            grid.freeCell(oyster.getColumn( ), oyster.getRow());
            oyster.dispose();
        }
        creatures.remove(defender);
        view.onPearlsChanged();
       view.screen.game.dispatchEvent("Sell",view, defender);
    }
    
    /**
     * Goes through the lanes one at a time. A lane without attackers only gets cleanup. In a lane
     * with attackers, each attacker is tested in turn against projectiles, the lose line, firing
     * defenders, the lane's defenders, the lane's bullets and its producers. An attacker found
     * dead is removed and set to null, so the later checks for it still run their cleanup branches
     * but take no action against it.
     */
    private void resolveCombat() {
        boolean lanesClear=true;
        for (int laneIndex = 0; laneIndex < lanes.size(); ++laneIndex) {
            SegmentedEnemy attacker;
            Oyster gate;
            BaseSkill defender;
            Bullet projectile, bullet;
            Transform transform = lanes.get(laneIndex);
            Vector<BaseSkill> defenders = transform.defenders;
            Vector<SegmentedEnemy> attackers = transform.attackers;
            Vector<Oyster> gates = transform.producers;
            Vector<Bullet> defenderBullets = transform.bullets;
            // A quiet lane resets its non-firing defenders, clears away dead defenders and
            // producers, and removes bullets that have passed the right edge.
            if (attackers.size() == 0) {
                for (int i = 0; i < defenders.size(); ++i) {
                    defender = defenders.get(i);
                    boolean shooting=firingDefenders.contains(defender);
                    if(!shooting)
                        defender.onStart();
                    if (defender.getData().health <= 0) {
                        defender.destroy();
                        defenders.remove(i);
                        --i;
                       view.screen.game.dispatchEvent("Defender_Die",view, defender);
                        if(shooting){
                            firingDefenders.remove(defender);
                        }
                        grid.freeCell(defender.getColumn(), defender.getRow());
                        if(defender.getData().twoCell){
                            grid.freeCell(defender.getColumn()-1, defender.getRow());
                        }

                    }
                }
                for (int i = 0; i < gates.size(); ++i) {
                    gate = gates.get(i);
                    if (gate.getData( ).health <= 0) {
                        gate.destroy();
                        gates.remove(i);
                        --i;
                       view.screen.game.dispatchEvent("Defender_Die",view, gate);
                        grid.freeCell(gate.getColumn(), gate.getRow());
                    }
                }
                for (int j = 0; j < defenderBullets.size(); ++j) {
                    bullet = defenderBullets.get(j);
                    if (bullet.x > view.getRightEdge()) {
                        bullet.remove();
                        defenderBullets.remove(j);
                        --j;
                    }

                }
                // The shared projectiles list is swept once for each empty lane. Running it more
                // than once changes nothing, since the first sweep already removes every
                // off-screen projectile.
                for (int j = 0; j < projectiles.size(); ++j) {
                    projectile = projectiles.get(j);
                    if (projectile.x > view.getRightEdge()) {
                        projectile.remove();
                        projectiles.remove(j);
                        --j;
                    }

                }
            } else {
                // Collects the skeletal defenders seen while checking this lane. Their targets are
                // released only after all attackers of the lane have been handled.
                List skeletals=new Vector();
                for (int j = 0; j < attackers.size(); ++j) {
                    attacker = attackers.get(j);
                    if (attacker.getConfig().health <= 0) {
                        attacker.destroy();
                        attackers.remove(j);
                        --j;
                        view.screen.game.dispatchEvent("Kill_attacker",view, attacker);
                        if(attacker instanceof SplittingEnemy){
                            bossKilled=true;
                        }
                        attacker=null;
                    }
                    for (int k = 0; k < projectiles.size(); ++k) {
                        projectile = projectiles.get(k);
                        // A projectile hits when it falls inside a box around the attacker's
                        // centre spanning a third of its width and height on each side, tested
                        // against the projectile's left and lower edge.
                        if (attacker != null && projectile.x - projectile.width / 2 >= attacker.x - attacker.width / 3 && projectile.x <= attacker.x + attacker.width / 3
                                && projectile.y - projectile.height / 2 >= attacker.y - attacker.height / 3 && projectile.y <= attacker.y + attacker.height / 3) {
                            attacker.takeDamage(projectile.getBulletType(),false);
                            // A defending IsopodEnemy still takes the damage, but the projectile
                            // finishes with false instead of true.
                            if (attacker instanceof IsopodEnemy && ((IsopodEnemy) attacker).isDefending()) {
                                projectile.finish(false);
                            } else {
                                projectile.finish(true);
                            }
                            projectiles.remove(k);
                            --k;
                        } else if (projectile.x > view.getRightEdge()) {
                            projectile.remove();
                            projectiles.remove(k);
                            --k;
                        }
                    }


                    // Attacker reached the end of its lane
                    if (attacker != null && attacker.x + attacker.width <= transform.x) {
                        endLevel(false);
                        finished=true;
                        return;
                    }


                    // Firing defenders are checked against attackers from every lane. An attacker
                    // counts as in range when its x is past the defender's x but not past its
                    // right edge plus attackRange in pixels. For example, x 200, width 80 and
                    // range 240 cover (200, 520].
                    for (int k = 0; k < firingDefenders.size(); ++k) {
                        defender = firingDefenders.get(k);
                        if (attacker != null && attacker.x<=defender.x+defender.width+defender.getData().attackRange && attacker.x > defender.x ) {
                            defender.setTarget(attacker);
                            defender.onStop();
                        } else {
                            if(!defender.busy)
                                defender.onStart();
                        }


                    }
                    for (int k = 0; k < defenders.size(); ++k) {
                        defender = defenders.get(k);
                        if(defender instanceof SkeletalDefender){
                            if(!skeletals.contains((SkeletalDefender)defender))
                                skeletals.add((SkeletalDefender)defender);
                        }
                        if (defender.getData().health <= 0) {
                            defender.destroy();
                            defenders.remove(k);
                            --k;
                           view.screen.game.dispatchEvent("Defender_Die",view, defender);
                            if(firingDefenders.contains(defender)){
                                firingDefenders.remove(defender);
                            }
                            grid.freeCell(defender.getColumn(), defender.getRow());
                            if(defender.getData().twoCell){
                                grid.freeCell(defender.getColumn()-1, defender.getRow());
                            }

                        }else{
                            // MathUtils.random with two ints includes both ends, so the value
                            // falls in 0 to defenders.size(). Only the defender whose index
                            // matches it can be shocked on this pass.
                            int targetIndex=MathUtils.random(0, defenders.size());
                            // The checks run in priority order. First comes a shock from an
                            // electric attacker that is ahead within getShockDistance cells, then
                            // a ranged attack from an AttackAbility between its minimum and
                            // maximum distance in cells, and only after that the special move and
                            // contact handling.
                            if(defender instanceof Mine==false&&attacker!=null&&attacker instanceof ElectricBoltAbility&&k==targetIndex&&
                                    attacker.x>=defender.x&&attacker.x-defender.x<=((ElectricBoltAbility)attacker).getShockDistance()*grid.cellWidth&&
                                    !((ElectricBoltAbility)attacker).isShocking()&&defender.animating){
                                ((ElectricBoltAbility)attacker).shock(defender);
                            }else if(attacker != null && attacker instanceof AttackAbility&&attacker.x > defender.x&&attacker.x-defender.x<=((AttackAbility) attacker).getAttackDistance()*grid.cellWidth&&
                                    attacker.x-defender.x>=((AttackAbility) attacker).getMinAttackDistance()*grid.cellWidth&&!((AttackAbility) attacker).isAttacking()){
                                ((AttackAbility) attacker).startAttack(defender);
                            }else{
                                // A special defender in column 0 cannot use its special, because
                                // getColumn must be greater than 0.
                                if(defender instanceof SpecialDefender&&attacker != null&&attacker.x > defender.x&&attacker.x - defender.x<=((SpecialDefender) defender).getSpecialRange()&&((SpecialDefender) defender).getColumn()>0&&!((SpecialDefender) defender).isUsingSpecial()&&attacker!=null){
                                    ((SpecialDefender) defender).useSpecial(attacker);
                                }

                                // Contact means the attacker's left third overlaps the defender's
                                // right half. For example, defender x 200, width 80, attacker x
                                // 260, width 90: 230 <= 240 and 305 > 200, so they touch.
                                if (attacker != null && attacker.x-attacker.width/3 <= defender.x + defender.width / 2 && attacker.x + attacker.width / 2 > defender.x) {
                                    // A live mine deals the damage of its first bullet entry. If
                                    // the attacker survives, the mine is destroyed, and if the
                                    // attacker dies the mine stays.
                                    if (defender instanceof Mine) {
                                        if(!defender.isDead())
                                            attacker.takeDamage(defender.getData().bullets.get(0),false);
                                        if (attacker.getConfig().health > 0) {
                                            defender.destroy();
                                        }
                                    } else {
                                        if(defender instanceof SkeletalDefender)
                                            ((SkeletalDefender) defender).grabTarget(attacker);

                                        // A teleporting or already eating attacker does not grab
                                        // the defender.
                                        if (!(attacker instanceof TeleportAbility&&((TeleportAbility) attacker).isTeleporting())&&!attacker.isEating())
                                            attacker.grabTarget(defender,"none");
                                    }
                                } else {
                                    if(!defender.busy)
                                    defender.onStart();
                                }
                            }

                            if(!firingDefenders.contains(defender)){
                                // The 30-pixel allowance lets an attacker that has moved slightly
                                // past the defender's x still count as in range.
                                if (attacker != null && attacker.x<=defender.x+defender.width+defender.getData().attackRange && attacker.x+30 > defender.x ) {
                                    // Before eating, the attacker's spawned flags are set. A
                                    // defending IsopodEnemy cannot be eaten. Blockers are left as
                                    // they are when an attacker is in range, and other defenders
                                    // call onStop.
                                    if (defender instanceof EaterDefender&&defender.ready) {
                                        if(attacker instanceof SplittingEnemy){
                                            ((SplittingEnemy) attacker).setSpawned(true);
                                        }
                                        if(attacker instanceof ChildSpawner){
                                            ((ChildSpawner) attacker).setChildSpawned(true);
                                        }
                                        if(!(attacker instanceof IsopodEnemy)){
                                            ((EaterDefender) defender).startEating(attacker);
                                        }else if(!((IsopodEnemy)attacker).isDefending()){
                                            ((EaterDefender) defender).startEating(attacker);
                                        }
                                    }else if (defender instanceof TargetingDefender) {
                                        ((TargetingDefender) defender).tradeWith(attacker);
                                    }else if(defender instanceof Blocker==false){
                                        defender.onStop();
                                    }
                                } else {
                                    if(!defender.busy)
                                        defender.onStart();
                                }
                            }
                        }
                    }
                    for (int k = 0; k < defenderBullets.size(); ++k) {
                        bullet = defenderBullets.get(k);
                        // A lane bullet hits when its left edge is at or past the attacker's left
                        // half-width and its x has not passed the attacker's right edge.
                        if (attacker != null && bullet.x - bullet.width / 2 >= attacker.x - attacker.width / 2 && bullet.x <= attacker.x + attacker.width) {
                            // A FreezeBullet only hits an attacker whose animating flag is set.
                            // Otherwise it stays in the list and keeps flying.
                            if (!(bullet instanceof FreezeBullet) || attacker.animating) {
                                bullet.setTarget(attacker);
                             attacker.takeDamage(bullet.getBulletType(),false);
                                if (attacker instanceof IsopodEnemy && ((IsopodEnemy) attacker).isDefending()) {
                                    if (bullet instanceof WaveBullet) {
                                        ((WaveBullet) bullet).finishWithoutEffect(false);
                                    } else {
                                        bullet.finish(false);
                                    }
                                } else {
                                    bullet.finish(true);
                                }
                                // A WaveBullet that has no path yet is given the index of the lane
                                // it hit.
                                if (bullet instanceof WaveBullet) {
                                    if (((WaveBullet) bullet).getPathIndex() == -1) {
                                        ((WaveBullet) bullet).setPathIndex(laneIndex);
                                    }
                                }
                                defenderBullets.remove(k);
                                --k;
                            }
                        } else if (bullet.x > this.view.getRightEdge()) {
                            bullet.remove();
                            defenderBullets.remove(k);
                            --k;
                        }
                    }


                    // A lane with no producers moves straight on to the next attacker.
                    if (gates.size() == 0) {
                        continue;
                    }
                    for (int k = 0; k < gates.size(); ++k) {
                        gate = gates.get(k);
                        if (gate.getData( ).health <= 0) {
                            gate.destroy();
                            gates.remove(k);
                            --k;
                           view.screen.game.dispatchEvent("Defender_Die",view, gate);
                            grid.freeCell(gate.getColumn(), gate.getRow());

                        }else{
                            // When an attacker begins a ranged attack on this producer, the
                            // continue skips the contact grab for this producer only.
                            if(attacker != null&&attacker instanceof AttackAbility&&attacker.x > gate.x){
                                if(attacker.x-gate.x<=((AttackAbility)attacker).getAttackDistance()*grid.cellWidth&&
                                    attacker.x-gate.x>=((AttackAbility) attacker).getMinAttackDistance()*grid.cellWidth&&!((AttackAbility) attacker).isAttacking()){
                                    ((AttackAbility) attacker).startAttack(gate);
                                    continue;
                                }
                            }
                        // An attacker grabs a producer only when it is ahead of it, overlapping
                        // its right half, and is neither eating nor teleporting.
                        if (attacker != null && attacker.x-attacker.width/3 <= gate.x + gate.width / 2&&attacker.x>gate.x&&!attacker.isEating()&&!(attacker instanceof TeleportAbility&&((TeleportAbility) attacker).isTeleporting())) {
                            attacker.grabTarget(gate,"none");
                        }
                        }
                    }
                }
                    // Runs after all of the lane's attackers are handled, so a skeletal defender
                    // may grab several attackers in a frame before letting them go.
                    for (int s = 0; s < skeletals.size(); ++s) {
                        BaseSkill skeletal= (BaseSkill) skeletals.get(s);
                        if(skeletal instanceof SkeletalDefender)
                            ((SkeletalDefender) skeletal).releaseTargets();
                    }
                // lanesClear stays true only when no lane has attackers. Only then are all firing
                // defenders reset to their start animation.
                lanesClear=false;
            }
        }
        // With all lanes empty, every firing defender is reset to its start state.
        if(lanesClear){
            for (int k = 0; k < firingDefenders.size(); ++k) {
                BaseSkill defender = firingDefenders.get(k);
                    defender.onStart();
            }
            // The last wave is over and no attacker is left: the level is won.
            if (currentWave >= levelData.waves.size() && !winTimer.isRunning()) {
                winTimer.reset();
                winTimer.resume();
            }
        }
        // When the view's progress drops to zero or below while lives are not zero, spawning stops
        // and the current wave is restarted through waveTimer after its delay. The isRunning check
        // stops the timer from being rewound every frame while it counts down.
        if(view.getCurrentProgress()<=0&&view.getLives()!=0){
            spawnTimer.pause();
            restTimer.pause();
            if(waveTimer!=null){
                if(!waveTimer.isRunning()){
                    waveTimer.reset();
                    waveTimer.resume();
                }
            }else{
                // Created on first use and added to the view's updatables, so it is ticked like
                // the other timers.
                waveTimer=new PeriodicTimer(2, false, false, new TimerCallback() {
                    public void onFinished(PeriodicTimer timer) {
                        restartWave();
                    }
                }, view.screen.game);
                view.addUpdatable(waveTimer);
                waveTimer.resume();
            }
        }

    }
    
    @Override
    public void clearBoard() {
        // The timers are stopped before clear so no callback fires on a cleared stage.
        if (waveTimer != null)
            waveTimer.pause();
        // Stops the rest and spawn timers so no spawn callback runs on the emptied stage.
        restTimer.pause();
        spawnTimer.pause();
        clear();
    }

    /**
     * Resets the time-based score and runs startWave again on the same wave index. That re-sorts
     * its entries, sets spawnIndex back to -1 and rewinds the spawn timer.
     */
    @Override
    public void restartWave() {
        view.score = 0;
        startWave(currentWave);
    }
    
}
