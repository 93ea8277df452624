package garteto.tracking;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import garteto.model2.BaseItem;
import garteto.model2.ItemInfo;
import garteto.model2.ShopItem;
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
 * Each evaluateX returns a code: 0 does nothing, 1 saves, 2 resets, 3 completes using `rollback`,
 * and 4 stores progress from `amount`. healedCreatures, seenDefenders and mush persist across
 * calls and are cleared by Init actions.
 */
public class AchievementTracker implements AchievementListener {
	private AchievementStore database;
	private CreatureRepository achievementRepository;
	private List healedCreatures = new ArrayList();
	private List seenDefenders = new ArrayList();	
	private int rollback = 0;
	private int amount = 0;
	private boolean mush = false;
	
	public AchievementTracker(CreatureRepository repository, AchievementStore achievementStore) {
		achievementRepository = repository;
		database = achievementStore;		
	}	
	
	@Override
	public void onAction(String action, BaseLevelScreen screen, garteto.scene.Actor source) {
		// On level 1, every action is ignored until getProgress(1) reaches 5.
		if(screen.screen.game.gameContext.settings.getLevelNumber() == 1 && screen.screen.game.gameContext.settings
				.preferences.getProgress(screen.screen.game.gameContext.settings.getLevelNumber()) < 5) return;
		android.util.Log.d("AchievementLog", "Achievement Action: " + action);
		List<ItemInfo> achievementTypes = achievementRepository.getTypesWithTag(action);
		// A null or empty list means no achievement reacts to this action.
		if (achievementTypes != null && achievementTypes.size() > 0) {
			
			for (int plus = 0; plus < achievementTypes.size(); plus++) {
				ItemInfo type = achievementTypes.get(plus);
				android.util.Log.d("AchievementLog", "Achievement Type: " + type.name);
				List<ShopItem> achievements = achievementRepository.getCreatureTypes(type.id);
				if (achievements != null && achievements.size() > 0) {
					for (int rate = 0; rate < achievements.size(); rate++) {
						ShopItem achievement = achievements.get(rate);
						android.util.Log.d("AchievementLog", "achievement: " + achievement.title);
						// gems holds a level and coins holds a pack, where 0 means any. The pack
						// filter applies only when gems is nonzero, so gems 3 with coins 0 matches
						// level 3 of every pack.
						if (achievement.gems != 0
							&& achievement.gems != screen.screen.game.gameContext.settings.getLevelNumber())
						continue; //skip achievement for other levels
						if (achievement.gems != 0 && achievement.coins != 0
							&& achievement.coins != screen.screen.game.gameContext.settings.getPackNumber())
						continue; //skip achievement for other packs
						
						boolean saved = false;
						Cursor cursor = database.getAchievementById(achievement.level);
						// Achieved rows are skipped before their evaluator runs, so that
						// evaluator's state updates (seenDefenders, healedCreatures, mush) are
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
									saved = database.saveAchievement(achievement);
						} else if (actionType == 2) {
							database.resetAchievement(achievement.level); //cancel achievement
						} else if (actionType == 3) { //store achievement rollback
							// rollback and amount are set by the evaluator and cleared after use,
							// so a value is not carried into the next achievement. A value of 0
							// writes nothing.
							if(rollback > 0) {
								database.completeAchievement(achievement.level, rollback);
								rollback = 0; //reset
								saved = true;
							}
						} else if(actionType == 4) { //save achievement progress and quota
							if(amount > 0) {
								saved = database.saveAchievementProgress(achievement, amount);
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
		
		// Completes only if no defender died since the last Init; evaluateDefenderDie sets mush.
		case 18: { //Win at level {pack_id, level} without dying Attacks
			if(achievement.coins == screen.screen.game.gameContext.settings.getPackNumber() 
					&& achievement.gems == screen.screen.game.gameContext.settings.getLevelNumber()
					&& !mush) {
				mush = false;
				rollback = 1;
				type = 3;
			}
		} break;
		
		case 7: {
			// Example: priceTiers[0] = 10 with 7 pearls stores progress 7, while 12 pearls complete
			// with 10.
			if(screen.screen.game.gameContext.settings.getProfile().pearls
			   >= achievement.priceTiers[0]) {				
				rollback = achievement.priceTiers[0];
				type = 3;
			}
			else {
				amount = screen.screen.game.gameContext.settings.getProfile().pearls;
				type = 4;
			}
		} break;	
		
		case 14: { //Win at {pack_id, level} level not using specific shop cards. priceTiers == shop ids that should not be used
			if(achievement.coins == screen.screen.game.gameContext.settings.getPackNumber() 
					&& achievement.gems == screen.screen.game.gameContext.settings.getLevelNumber()) {				
				rollback = 1;					
				boolean check = false;
				// With no defenders placed, nothing matches and the achievement completes.
				for(int m = 0; m < seenDefenders.size(); m++) {
					BaseItem defender = (BaseItem)seenDefenders.get(m);
					boolean defString = false;
					for(int i = 0; i < achievement.priceTiers.length; i++) {
						if(achievement.priceTiers[i] == defender.code) {
							defString = true;
							break;
						}
					}
					if(defString) {
						check = true;
						break;
					}
				}
				
				if(!check) type = 3;
			}
		} break;
		
		case 13: { //Win at {pack_id, level} level using specific shop cards. priceTiers == shop ids that should be used 
			if(achievement.coins == screen.screen.game.gameContext.settings.getPackNumber() 
					&& achievement.gems == screen.screen.game.gameContext.settings.getLevelNumber()) {
				rollback = 1;
				
				boolean check = true;
				// Every placed defender must appear in priceTiers. With none placed, check stays
				// true and it completes.
				for(int m = 0; m < seenDefenders.size(); m++) {
					BaseItem defender = (BaseItem)seenDefenders.get(m);
					boolean defString = false;
					for(int i = 0; i < achievement.priceTiers.length; i++) {
						if(achievement.priceTiers[i] == defender.code) {
							defString = true;
							break;
						}
					}
					if(!defString) {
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
				int levels = 0;				
				
				for(int i=0; i < screen.levelStage.lanes.size(); i++) {
					levels += screen.levelStage.lanes.get(i).ys.size();
				}
				
				if(levels >= achievement.priceTiers[0]) {					
					rollback = achievement.priceTiers[0];
					type = 3;
				}
				else {
					amount = levels;
					type = 4;
				}
			}
		} break;
		
		case 14: { //Win at {pack_id, level} level not using specific shop cards. priceTiers == shop ids that should not be used
			if(source instanceof Creature) {
				BaseItem defender = ((Creature)source).getData(); 
				boolean check = false;
				// Each defender code is recorded once, however many times it is placed. Cases 13
				// and 14 share this list.
				for(int m = 0; m < seenDefenders.size(); m++) {
					if(defender.code == ((BaseItem)seenDefenders.get(m)).code) {
						check = true;
						break;					
					}
				}
				
				if(!check) seenDefenders.add(defender);
			}
		} break;
		
		case 13: { //Win at {pack_id, level} level using specific shop cards. priceTiers == shop ids that should be used 
			if(source instanceof Creature) {
				BaseItem defender = ((Creature)source).getData();
				
				boolean check = false;
				for(int m = 0; m < seenDefenders.size(); m++) {
					if(defender.code == ((BaseItem)seenDefenders.get(m)).code) {
						check = true;
						break;					
					}
				}
				
				if(!check) seenDefenders.add(defender);				
			}
		} break;

		case 19: { //priceTiers[0] == required count, priceTiers[1] == creature id
			if(source instanceof Creature) {
				// Example: priceTiers {3, 42} completes at the third skill or oyster with code 42.
				// Below that, the count is stored as progress.
				int skillID = achievement.priceTiers[1];
				int skills = 0;				
				for(int u=0; u < screen.levelStage.lanes.size(); u++) {
					List<BaseSkill> panels = screen.levelStage.lanes.get(u).ys;
					List<Oyster> hazards =  screen.levelStage.lanes.get(u).us;
					for(int j=0; j < panels.size(); j++) {
						if(panels.get(j).getData().code ==  skillID) skills++;
					}
					for(int j=0; j < hazards.size(); j++) {
						if(hazards.get(j).getData().code ==  skillID) skills++;
					}
				}
				
				if(skills >= achievement.priceTiers[0]) {					
					rollback = achievement.priceTiers[0];
					type = 3;
				}
				else {
					amount = skills;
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
			mush = false;
		} break;
		
		case 11: {
			// Healing is counted per creature from this point on, so a creature healed in an
			// earlier level counts again.
			healedCreatures.clear();
			type = 2;
		} break;
		
		case 13: //Win at {pack_id, level} level using specific shop cards. priceTiers == shop ids that should be used
		case 14: { //Win at {pack_id, level} level not using specific shop cards. priceTiers == shop ids that should not be used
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
		
		case 20: { //priceTiers[1...] == creature ids
			if(source instanceof SegmentedEnemy) {
				boolean check = false;
				// Index 0 is not a creature id and is skipped.
				for(int e = 1; e < achievement.priceTiers.length; e++) {
					if(achievement.priceTiers[e] == ((SegmentedEnemy)source).getData().code)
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
			// Only skill or oyster deaths set mush. It stays set until the next Init for
			// achievement 18.
			if(source instanceof BaseSkill
				|| source instanceof Oyster) {
				mush = true;				
			}
		} break;
		}
		
		return type;
	}	
}
