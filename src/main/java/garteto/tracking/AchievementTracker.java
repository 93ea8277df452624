package garteto.tracking;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import garteto.model.BaseItem;
import garteto.model.ItemInfo;
import garteto.model.ShopItem;
import garteto.ability.SegmentedEnemy;
import garteto.skills.BaseSkill;
import garteto.skills.BlowfishSkill;
import garteto.skills.ScatterSkill;
import garteto.producer.Oyster;
import garteto.storage.AchievementStore;
import garteto.creature.Creature;
import garteto.ads.CreatureRepository;
import garteto.utils.AppUtils;
import garteto.editor.BaseLevelScreen;

/**
 * Each evaluateX returns a code: 0 does nothing, 1 saves, 2 resets, 3 completes using `completedValue`,
 * and 4 stores progress from `amount`. healedCreatures, seenDefenders and defenderDied persist across
 * calls and are cleared by Init actions.
 */
public class AchievementTracker implements AchievementListener {
	private AchievementStore store;
	private CreatureRepository achievementRepository;
	private List healedCreatures = new ArrayList();
	private List seenDefenders = new ArrayList();	
	private int completedValue = 0;
	private int amount = 0;
	private boolean defenderDied = false;
	
	public AchievementTracker(CreatureRepository repository, AchievementStore achievementStore) {
		achievementRepository = repository;
		store = achievementStore;		
	}	
	
	@Override
	public void onAction(String action, BaseLevelScreen screen, garteto.scene.Actor source) {
		// On level 1, every action is ignored until getProgress(1) reaches 5.
		if(screen.screen.game.gameContext.settings.getCurrentPack() == 1 && screen.screen.game.gameContext.settings
				.preferences.getProgress(screen.screen.game.gameContext.settings.getCurrentPack()) < 5) return;
		android.util.Log.d("AchievementLog", "Achievement Action: " + action);
		List<ItemInfo> achievementTypes = achievementRepository.getTypesWithTag(action);
		// A null or empty list means no achievement reacts to this action.
		if (achievementTypes != null && achievementTypes.size() > 0) {
			
			for (int typeIndex = 0; typeIndex < achievementTypes.size(); typeIndex++) {
				ItemInfo type = achievementTypes.get(typeIndex);
				android.util.Log.d("AchievementLog", "Achievement Type: " + type.name);
				List<ShopItem> achievements = achievementRepository.getCreatureTypes(type.id);
				if (achievements != null && achievements.size() > 0) {
					for (int achievementIndex = 0; achievementIndex < achievements.size(); achievementIndex++) {
						ShopItem achievement = achievements.get(achievementIndex);
						android.util.Log.d("AchievementLog", "achievement: " + achievement.title);
						// levelPack holds a pack and level holds a level, where 0 means any. The pack
						// filter applies only when levelPack is nonzero, so levelPack 3 with level 0 matches
						// every level of pack 3.
						if (achievement.levelPack != 0
							&& achievement.levelPack != screen.screen.game.gameContext.settings.getCurrentPack())
						continue; //skip achievement for other levels
						if (achievement.levelPack != 0 && achievement.level != 0
							&& achievement.level != screen.screen.game.gameContext.settings.getCurrentLevel())
						continue; //skip achievement for other packs
						
						boolean saved = false;
						Cursor cursor = store.getAchievementById(achievement.id);
						// Achieved rows are skipped before their evaluator runs, so that
						// evaluator's state updates (seenDefenders, healedCreatures, defenderDied) are
						// skipped too.
						if(cursor.moveToFirst()) {
							if(cursor.getInt(cursor.getColumnIndex("status")) == 1) {
								cursor.close();
								continue; //skip achieved achievements
							}							
						}						
						cursor.close();
						// Names are matched exactly as spelled ("Loose", "reload", "heal"). An
						// unknown action leaves 0, so nothing is written.
						int actionType = 0;
						if (action.equals("Win"))
							actionType = evaluateWin(achievement, screen, source);
						else if (action.equals("Loose"))
							actionType = evaluateLose(achievement, screen, source);
						else if (action.equals("Add"))
							actionType = evaluateAdd(achievement, screen, source);
						else if(action.equals("Claim"))
							actionType = evaluateClaim(achievement, screen, source);
						else if (action.equals("Init"))
							actionType = evaluateInit(achievement, screen, source);
						else if (action.equals("Kill_attacker"))
							actionType = evaluateKillAttacker(achievement, screen, source);
						else if (action.equals("reload"))
							actionType = evaluateReload(achievement, screen, source);
						else if (action.equals("Sell"))
							actionType = evaluateSell(achievement, screen, source);							
						else if (action.equals("heal"))
							actionType = evaluateHeal(achievement, screen, source);
						else if (action.equals("Kill_With_Blowfish"))
							actionType = evaluateKillWithBlowfish(achievement, screen, source);	
						else if (action.equals("Freeze"))
							actionType = evaluateFreeze(achievement, screen, source);
						else if (action.equals("Swallow"))
							actionType = evaluateSwallow(achievement, screen, source);	
						else if (action.equals("Defender_Die"))
							actionType = evaluateDefenderDie(achievement, screen, source);
						
						if (actionType == 1) { // simply save achievement	
									saved = store.saveAchievement(achievement);
						} else if (actionType == 2) {
							store.resetAchievement(achievement.id); //cancel achievement
						} else if (actionType == 3) { //store achievement completedValue
							// completedValue and amount are set by the evaluator and cleared after use,
							// so a value is not carried into the next achievement. A value of 0
							// writes nothing.
							if(completedValue > 0) {
								store.completeAchievement(achievement.id, completedValue);
								completedValue = 0; //reset
								saved = true;
							}
						} else if(actionType == 4) { //save achievement progress and quota
							if(amount > 0) {
								saved = store.saveAchievementProgress(achievement, amount);
								amount = 0; //reset
							}
						}
						
						// A toast is shown only after a save or completion reports success, never
						// for a reset.
						if(saved) {
							AppUtils.showToast(screen.screen.game.activity, achievement.title, 3);
						}
					}
				}
			}
		}
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onError(Throwable error) {

	}
	
	private int evaluateWin(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 3:
		case 4:
		case 6: {
			//level ended - save achievement immediately
			type = 1;
		} break;
		
		// Completes only if no defender died since the last Init; evaluateDefenderDie sets defenderDied.
		case 18: { //Win at level {pack_id, level} without dying Attacks
			if(achievement.level == screen.screen.game.gameContext.settings.getCurrentLevel() 
					&& achievement.levelPack == screen.screen.game.gameContext.settings.getCurrentPack()
					&& !defenderDied) {
				defenderDied = false;
				completedValue = 1;
				type = 3;
			}
		} break;
		
		case 7: {
			// Example: targetValues[0] = 10 with 7 pearls stores progress 7, while 12 pearls complete
			// with 10.
			if(screen.screen.game.gameContext.settings.getProfile().pearls
			   >= achievement.targetValues[0]) {				
				completedValue = achievement.targetValues[0];
				type = 3;
			}
			else {
				amount = screen.screen.game.gameContext.settings.getProfile().pearls;
				type = 4;
			}
		} break;	
		
		case 14: { //Win at {pack_id, level} level not using specific shop cards. targetValues == shop ids that should not be used
			if(achievement.level == screen.screen.game.gameContext.settings.getCurrentLevel() 
					&& achievement.levelPack == screen.screen.game.gameContext.settings.getCurrentPack()) {				
				completedValue = 1;					
				boolean check = false;
				// With no defenders placed, nothing matches and the achievement completes.
				for(int m = 0; m < seenDefenders.size(); m++) {
					BaseItem defender = (BaseItem)seenDefenders.get(m);
					boolean listed = false;
					for(int i = 0; i < achievement.targetValues.length; i++) {
						if(achievement.targetValues[i] == defender.id) {
							listed = true;
							break;
						}
					}
					if(listed) {
						check = true;
						break;
					}
				}
				
				if(!check) type = 3;
			}
		} break;
		
		case 13: { //Win at {pack_id, level} level using specific shop cards. targetValues == shop ids that should be used 
			if(achievement.level == screen.screen.game.gameContext.settings.getCurrentLevel() 
					&& achievement.levelPack == screen.screen.game.gameContext.settings.getCurrentPack()) {
				completedValue = 1;
				
				boolean check = true;
				// Every placed defender must appear in targetValues. With none placed, check stays
				// true and it completes.
				for(int m = 0; m < seenDefenders.size(); m++) {
					BaseItem defender = (BaseItem)seenDefenders.get(m);
					boolean listed = false;
					for(int i = 0; i < achievement.targetValues.length; i++) {
						if(achievement.targetValues[i] == defender.id) {
							listed = true;
							break;
						}
					}
					if(!listed) {
						check = false;
						break;
					}
				}
				
				if(check) type = 3;
			}
		} break;			
		}
		
		return type;
	}
	
	private int evaluateLose(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 4: {
			type = 1;
		} break;
		
		// 4 is also saved on a win, so either outcome records it. 5 and 6 are reset on a loss.
		case 5:
		case 6: {
			type = 2;
		} break;
		}
		
		return type;
	}
	
	private int evaluateAdd(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {		
		case 16: {
			// Scatter and blowfish skills do not count. Progress is the total number of members
			// across all levelStage groups.
			if(source instanceof BaseSkill 
					&& !(source instanceof ScatterSkill) 
					&& !(source instanceof BlowfishSkill)) {
				int skillCount = 0;				
				
				for(int i=0; i < screen.levelStage.lanes.size(); i++) {
					skillCount += screen.levelStage.lanes.get(i).defenders.size();
				}
				
				if(skillCount >= achievement.targetValues[0]) {					
					completedValue = achievement.targetValues[0];
					type = 3;
				}
				else {
					amount = skillCount;
					type = 4;
				}
			}
		} break;
		
		case 14: { //Win at {pack_id, level} level not using specific shop cards. targetValues == shop ids that should not be used
			if(source instanceof Creature) {
				BaseItem defender = ((Creature)source).getData(); 
				boolean check = false;
				// Each defender code is recorded once, however many times it is placed. Cases 13
				// and 14 share this list.
				for(int m = 0; m < seenDefenders.size(); m++) {
					if(defender.id == ((BaseItem)seenDefenders.get(m)).id) {
						check = true;
						break;					
					}
				}
				
				if(!check) seenDefenders.add(defender);
			}
		} break;
		
		case 13: { //Win at {pack_id, level} level using specific shop cards. targetValues == shop ids that should be used 
			if(source instanceof Creature) {
				BaseItem defender = ((Creature)source).getData();
				
				boolean check = false;
				for(int m = 0; m < seenDefenders.size(); m++) {
					if(defender.id == ((BaseItem)seenDefenders.get(m)).id) {
						check = true;
						break;					
					}
				}
				
				if(!check) seenDefenders.add(defender);				
			}
		} break;

		case 19: { //targetValues[0] == required count, targetValues[1] == creature id
			if(source instanceof Creature) {
				// Example: targetValues {3, 42} completes at the third skill or oyster with code 42.
				// Below that, the count is stored as progress.
				int skillID = achievement.targetValues[1];
				int matches = 0;				
				for(int u=0; u < screen.levelStage.lanes.size(); u++) {
					List<BaseSkill> laneSkills = screen.levelStage.lanes.get(u).defenders;
					List<Oyster> laneOysters =  screen.levelStage.lanes.get(u).producers;
					for(int j=0; j < laneSkills.size(); j++) {
						if(laneSkills.get(j).getData().id ==  skillID) matches++;
					}
					for(int j=0; j < laneOysters.size(); j++) {
						if(laneOysters.get(j).getData().id ==  skillID) matches++;
					}
				}
				
				if(matches >= achievement.targetValues[0]) {					
					completedValue = achievement.targetValues[0];
					type = 3;
				}
				else {
					amount = matches;
					type = 4;
				}
			}
		} break;
		}		
		
		return type;
	}
	
	private int evaluateClaim(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 2: 
		case 12:
		{
			type = 1;
		} break;
		}
		
		return type;
	}
	
	private int evaluateInit(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 8:
		case 9:
		case 10:
		case 12:
		case 15:
		case 17:	
		{
			//level started - kill achievement immediately
			type = 2;
		} break;
		
		case 18: { //Win at level {pack_id, level} without dying Attacks
			defenderDied = false;
		} break;
		
		case 11: {
			// Healing is counted per creature from this point on, so a creature healed in an
			// earlier level counts again.
			healedCreatures.clear();
			type = 2;
		} break;
		
		case 13: //Win at {pack_id, level} level using specific shop cards. targetValues == shop ids that should be used
		case 14: { //Win at {pack_id, level} level not using specific shop cards. targetValues == shop ids that should not be used
			seenDefenders.clear();
		} break;
		}
		 
		return type;
	}

	private int evaluateKillAttacker(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 5: {
			type = 1;
		} break;
		
		case 1:
		case 9: {
			type = 1;
		} break;
		
		case 20: { //targetValues[1...] == creature ids
			if(source instanceof SegmentedEnemy) {
				boolean check = false;
				// Index 0 is not a creature id and is skipped.
				for(int e = 1; e < achievement.targetValues.length; e++) {
					if(achievement.targetValues[e] == ((SegmentedEnemy)source).getData().id)
						check = true;
				}
				
				if(check) type = 1;
			}
		} break;
		}
		 
		return type;
	}

	private int evaluateReload(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 5: {
			// Resets only when some progress has been made.
			if(screen.getCurrentProgress() > 0) { //reloaded. Cancel achievement
				type = 2;
			}
		} break;
		
		case 6: {
			if(screen.getCurrentProgress() > 0) { //reloaded. Cancel achievement
				type = 2;
			}
		} break;
		}
		
		return type;
	}
	
	private int evaluateSell(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 8: {
			type = 1;
		} break;
		}
		
		return type;
	}	
	
	private int evaluateHeal(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 11: {
			if(source instanceof Creature) {
				boolean check = false;
				for(int j = 0; j < healedCreatures.size(); j++) {
					if(((Creature)healedCreatures.get(j)).equals(source)) {
						check = true;
						break;
					}
				}
				
				// Saves once for each distinct creature, as matched by equals. Repeat heals of the
				// same creature do nothing.
				if(!check) {
					healedCreatures.add((Creature)source);
					type = 1;									
				}
			}
		} break;
		}
		
		return type;
	}
	
	private int evaluateKillWithBlowfish(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 10: {
			type = 1;
		} break;
		}
		
		return type;
	}	
	
	private int evaluateFreeze(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 15: {
			type = 1;
		} break;
		}
		
		return type;
	}		
	
	private int evaluateSwallow(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 17: {
			type = 1;
		} break;
		}
		
		return type;
	}	
	
	private int evaluateDefenderDie(ShopItem achievement, BaseLevelScreen screen, garteto.scene.Actor source) {
		int type = 0;
		switch(achievement.info.id) {
		case 18: { //Win at level {pack_id, level} without dying Attacks
			// Only skill or oyster deaths set defenderDied. It stays set until the next Init for
			// achievement 18.
			if(source instanceof BaseSkill
				|| source instanceof Oyster) {
				defenderDied = true;				
			}
		} break;
		}
		
		return type;
	}	
}
