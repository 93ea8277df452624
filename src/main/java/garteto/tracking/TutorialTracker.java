/*
 * Runs an in-level tutorial as an ordered list of steps. The constructor keeps the configured
 * tutorial actions that match the current pack and level, in config order. onAction checks each
 * game action against the step on screen and, on a match, shows the next step's text in a
 * TutorialBubble. stepIndex starts at -1, so the first accepted action, such as Init, shows step
 * 0. Timers using OysterListener, TextListener and HideBubbleListener call back later, sharing
 * gameScreen, bubble and pendingOyster through package access.
 */
package garteto.tracking;

import java.util.ArrayList;
import java.util.List;

import garteto.ability.SegmentedEnemy;
import garteto.anim.ItemBubble;
import com.badlogic.gdx.audio.Music;
import garteto.creature.Creature;
import garteto.model.Achievement;
import garteto.model.Palette;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.producer.Oyster;
import garteto.scene.Actor;
import garteto.utils.PeriodicTimer;
import garteto.ui.TutorialBubble;

public class TutorialTracker implements AchievementListener {

	private int stepIndex;
	private List steps;
	TutorialBubble bubble;
	private ItemBubble currentTarget;
	private boolean tutorialActive = false;
	private int killsRemaining;
	GameScreen gameScreen;
	Oyster pendingOyster;

	public TutorialTracker(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		this.steps = new ArrayList();

		int pack = gameScreen.screen.game.gameContext.settings.getCurrentPack();
		int level = gameScreen.screen.game.gameContext.settings.getCurrentLevel();

		for (Object obj : gameScreen.screen.game.gameContext.creatures.config.tutorialActions) {
			Achievement achievement = (Achievement) obj;
			if (achievement.level == level && achievement.pack == pack) {
				steps.add(achievement);
			}
		}

		// With no matching steps, tutorialActive stays false and bubble stays null. onAction
		// then returns at once, and onFinish checks for null.
		if (steps.size() > 0) {
			this.tutorialActive = true;
			// -1 means no step is on screen yet. Each advance shows steps[stepIndex + 1] and then
			// increments stepIndex.
			this.stepIndex = -1;
			this.bubble = new TutorialBubble(gameScreen);
			this.bubble.autoDismiss = false;
			// The bubble also serves as the screen's placement hint.
			gameScreen.placementHint = this.bubble;

			// Kills needed for a Complete_wave step equal the number of entries in the first
			// palette.
			this.killsRemaining = ((Palette) gameScreen.screen.game.gameContext.levelParser.level.waves.get(0)).entries.size();
		}
	}

	@Override
	public void onAction(String action, BaseLevelScreen levelScreen, Actor actor) {

		if (!tutorialActive) return;
		// Before the first step is shown there is no step for these actions to match.
		if (stepIndex == -1 && (action.equals("Add") || action.equals("Claim") || action.equals("Kill_attacker"))) return;

		// Each branch below sets advance. Any action not listed ends as false.
		boolean advance = true;

		if (action.equals("Add")) {
			Achievement required = (Achievement) steps.get(stepIndex);
			boolean predicate = false;
			if (actor instanceof Creature) {
				Creature c = (Creature) actor;
				predicate = (c.getData().id == required.creatureId);
				// When the step has cell coordinates, the creature must also match column (cellX)
				// and row (cellY).
				if (predicate && required.cellX != -1 && required.cellY != -1) {
					predicate = (c.getColumn() == required.cellX && c.getRow() == required.cellY);
				}
			}
			// A matching Oyster is remembered. After required.duration, OysterListener reports
			// Open_Oyster for it.
			if (predicate && actor != null && actor instanceof Oyster) {
				if (action.equals("Add")) {
					pendingOyster = (Oyster) actor;
					PeriodicTimer timer = new PeriodicTimer(required.duration, false, new OysterListener(this), gameScreen.screen.game);
					gameScreen.addUpdatable(timer);
				}
			}
			advance = predicate;
		} else if (action.equals("Claim")) {
			Achievement expected = (Achievement) steps.get(stepIndex);
			boolean predicate = false;
			if (actor instanceof Creature) {
				predicate = (expected.action.equals(action) && ((Creature) actor).getData().id == expected.creatureId);
			}
			if (predicate && pendingOyster != null) {
				pendingOyster = null;
			}
			advance = predicate;
		} else if (action.equals("Init")) {
			advance = true;
		} else if (action.equals("Text")) {
			advance = true;
		} else if (action.equals("Open_Oyster")) {
			advance = true;
		} else if (action.equals("Select")) {

			// Select advances only under a Select step when the bubble's producer id, or else its
			// definition id, equals creatureId.
			advance = false;

			if (stepIndex != -1) {
				Achievement required = (Achievement) steps.get(stepIndex);
				if (required.action.equals("Select") && actor instanceof ItemBubble) {
					ItemBubble product = (ItemBubble) actor;
					if (product.getProducer() != null) advance = (product.getProducer().id == required.creatureId);
					else if (product.getDefinition() != null) advance = (product.getDefinition().id == required.creatureId);
				}
			}
		} else if (action.equals("Kill_attacker")) {
			Achievement expected = (Achievement) steps.get(stepIndex);
			// Kills count only under a Complete_wave step, and only for a SegmentedEnemy whose
			// tail index is 0. With 3 entries in the first palette, the third such kill advances.
			advance = false;
			if (expected.action.equals("Complete_wave")) {
				if (actor instanceof SegmentedEnemy) {
					SegmentedEnemy enemy = (SegmentedEnemy) actor;
					boolean predicate = (enemy.getTailIndex() == 0);
					if (predicate) {
						killsRemaining--;
						advance = (killsRemaining <= 0);
					}
				}
			}
		} else {
			advance = false;
		}

		// In quick play nothing advances, so the tutorial stays on its current step.
		if (advance && !levelScreen.screen.game.isQuickPlay()) {

			if (stepIndex > -1) {
				// The finished step is reported with a 1-based number: finishing index 0
				// dispatches "Step1".
				levelScreen.screen.game.dispatchEvent("Step" + (stepIndex + 1), levelScreen, null);
				// && binds tighter than ||, so the music switch runs after index 1 in pack 1 level
				// 1, or after index 3 in pack 1 level 2. Menu music is stopped and unloaded, and
				// game music loops if music is enabled.
				if (stepIndex == 1 && levelScreen.screen.game.gameContext.settings.getCurrentLevel() == 1 && levelScreen.screen.game.gameContext.settings.getCurrentPack() == 1 || stepIndex == 3 && levelScreen.screen.game.gameContext.settings.getCurrentLevel() == 2
					&& levelScreen.screen.game.gameContext.settings.getCurrentPack() == 1) {
					levelScreen.screen.game.gameContext.assets.getSound("menuMusic").stop();
					levelScreen.screen.game.gameContext.assets.unloadSound("menuMusic");
					if (levelScreen.screen.game.gameContext.settings.preferences.isMusicEnabled()) {
						Music track = levelScreen.screen.game.gameContext.assets.getSound("gameMusic");
						track.setLooping(true);
						track.play();
					}
				}
			}
			// After the last step, the tutorial deactivates and later onAction calls return at
			// once.
			if (stepIndex + 1 >= steps.size()) {
				tutorialActive = false;
				bubble.dismiss();
			} else {
				Achievement step = (Achievement) steps.get(stepIndex + 1);

				// A step with cells shows text with no target. A step with a creatureId points at
				// the matching defender bubble for Add or Select, or uses pendingOyster for Claim;
				// if no defender matches, no text is shown. Any other step shows plain text.
				if (step.cellX != -1 && step.cellY != -1) {
					bubble.show(step.tutorialText, null, -1, step.regionName);
				} else if (step.creatureId != -1) {
					for (int i = 0; i < gameScreen.getDefenders().size(); i++) {
						ItemBubble defender = (ItemBubble) gameScreen.getDefenders().get(i);
						if ((defender.getDefinition() != null ? defender.getDefinition() : defender.getProducer()).id == step.creatureId) {
							currentTarget = defender;
							Actor target = null;
							if (step.action.equalsIgnoreCase("Add") || step.action.equalsIgnoreCase("Select")) {
								target = currentTarget;
							} else if (step.action.equalsIgnoreCase("Claim")) {
								target = pendingOyster.get(0);
							}
							bubble.show(step.tutorialText, target, -1, step.regionName);
							break;
						}
					}
				} else {
					bubble.show(step.tutorialText, null, -1, step.regionName);
					// A duration of -1 means untimed. A timed Text step moves on by itself through
					// TextListener.
					if (step.duration != -1.0f && step.action.equals("Text")) {
						PeriodicTimer timer = new PeriodicTimer(step.duration, false, new TextListener(this), gameScreen.screen.game);
						gameScreen.addUpdatable(timer);
					}
				}

				// Timed steps other than Text start a HideBubbleListener timer, except an Add step
				// for creature id 3.
				if (step.duration != -1.0f && !step.action.equals("Text")) {
					if(!step.action.equals("Add") || step.creatureId != 3) {
						PeriodicTimer timer = new PeriodicTimer(step.duration, false, new HideBubbleListener(this), gameScreen.screen.game);
						gameScreen.addUpdatable(timer);
					}
				}

				// stepIndex is raised only after the next step is shown, so it always indexes the
				// step on screen.
				stepIndex++;
			}

		}
	}

	@Override
	public void onError(Throwable error) {}

	@Override
	public void onFinish() {
		// bubble is null when no steps matched this level.
		if (bubble != null) bubble.dismiss();
	}

}
