/*
 * Reports game events to Google Analytics. The constructor starts a tracker session and sets two
 * custom variables: the app version and an A/B variant index. onAction turns each action string
 * into a category, an event name and a label, then posts them with trackEvent. onFinish stops the
 * session, so it is meant to be the last call. Gameplay labels have the form pack-level, so pack 2
 * level 5 gives "2-5". In quick play the label is "QP-" plus the id and the level.
 */
package garteto.tracking;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.taldetor.android.fishguard.activity.FishGuardActivity;

import java.util.ArrayList;

import garteto.anim.ItemBubble;
import garteto.creature.Creature;
import garteto.editor.BaseLevelScreen;
import garteto.editor.GameScreen;
import garteto.scene.Actor;

public class AnalyticsTracker implements AchievementListener {

	private int versionSlot = 1;

	private final String apiKey = "YOUR_API_KEY";

	private final String actionPlay = "Play";
	private final String actionWin = "Win";
	private final String actionLoose = "Loose";
	private final String actionReload = "Reload";
	private final String actionPoseidon = "Poseidon";
	private final String actionClaimCoin = "ClaimCoin";

	private final String categoryGameplay = "Gameplay";
	private final String categoryTutorial = "Tutorial";

	private final String labelPlaceDefender = "Place defender";
	private final String labelTutorialComplete = "Tutorial Complete";
	private final String labelFirstStageComplete = "First Stage Complete";

	private final String quickPlayPrefix = "QP-";
	private final String levelPrefix = "level";

	private GoogleAnalyticsTracker tracker;
	private FishGuardActivity activity;
	private String versionKey = "app_version";
	private int customVarScope = 2;

	private int abTestSlot = 2;
	private String abTestKey = "ab_test_label";

	/**
	 * variantIndex is sent as text in the ab_test_label custom variable in slot 2. The app version
	 * goes in slot 1, and both use scope 2.
	 */
	public AnalyticsTracker(FishGuardActivity activity, long variantIndex) {
		this.activity = activity;
		this.tracker = GoogleAnalyticsTracker.getInstance();
		// The 20 is passed to startNewSession as the tracker's dispatch period.
		tracker.startNewSession("YOUR_ANALYTICS_ACCOUNT_ID", 20, activity);
		tracker.setCustomVar(versionSlot, versionKey, String.valueOf(FishGuardActivity.versionCode), customVarScope);
		tracker.setCustomVar(abTestSlot, abTestKey, String.valueOf(variantIndex), customVarScope);
	}

	@Override
	public void onAction(String action, BaseLevelScreen levelScreen, Actor origin) {

		// category, event and label stay null unless a branch sets them. The final check then
		// skips sending.
		String category = null;
		String event = null;
		String label = null;

		int level = levelScreen.screen.game.gameContext.settings.getCurrentLevel();
		int pack = levelScreen.screen.game.gameContext.settings.getCurrentPack();
		int quickPlayId = levelScreen.screen.game.gameContext.settings.getCurrentPack();

		// Every event in this method is sent with zoomMin cast to int, which drops any fraction.
		int amount = (int) levelScreen.zoomMin;

		if (action.equals("Win")) {
			event = actionWin;
			label = (!levelScreen.screen.game.isQuickPlay()) ? pack + "-" + level : quickPlayPrefix + quickPlayId + "-" + level;
			category = categoryGameplay;
		} else if (action.equals("Loose")) {
			event = actionLoose;
			label = (!levelScreen.screen.game.isQuickPlay()) ? pack + "-" + level : quickPlayPrefix + quickPlayId + "-" + level;
			category = categoryGameplay;
		} else if (action.equals("reload")) {
			event = actionReload;
			label = (!levelScreen.screen.game.isQuickPlay()) ? pack + "-" + level : quickPlayPrefix + quickPlayId + "-" + level;
			category = categoryGameplay;
		} else if (action.equals("Poseidon")) {
			event = actionPoseidon;
			label = (!levelScreen.screen.game.isQuickPlay()) ? pack + "-" + level : quickPlayPrefix + quickPlayId + "-" + level;
			category = categoryGameplay;
		} else if (action.equals("ClaimCoin")) {
			event = actionClaimCoin;
			label = (!levelScreen.screen.game.isQuickPlay()) ? pack + "-" + level : quickPlayPrefix + quickPlayId + "-" + level;
			category = categoryGameplay;
		} else if (action.equals("Init")) {
			event = actionPlay;
			label = (!levelScreen.screen.game.isQuickPlay()) ? pack + "-" + level : quickPlayPrefix + quickPlayId + "-" + level;
			category = categoryGameplay;
			// On a GameScreen, one extra "Select Defender" event with value 1 is sent for each
			// defender bubble. It is keyed by the definition's name, or by the producer's name
			// when the definition is null.
			if(levelScreen instanceof GameScreen) {
				GameScreen gameScreen = (GameScreen) levelScreen;
				ArrayList<ItemBubble> bubbles = gameScreen.getDefenders();
				for(ItemBubble bubble : bubbles) {
					String key = (bubble.getDefinition() != null ? bubble.getDefinition() : bubble.getProducer()).name;
					tracker.trackEvent("Select Defender", key, label, 1);
				}
			}
		} else if (action.equals("Add")) {
			// A placement is tracked only in pack 1, levels 1 to 7, and only when the origin is a
			// Creature. The event name is the creature data's name.
			if (pack == 1 && level <= 7 && origin instanceof Creature) {
				event = ((Creature) origin).getData().name;
				category = labelPlaceDefender;
				label = pack + "-" + level;
			} else event = null;
		} else if (action.startsWith("Step")) {
			event = action;
			label = pack + "-" + level;
			category = categoryTutorial;
		} else event = null;

		// Unknown actions, and Add outside the tracked levels, leave event null, so nothing is
		// sent.
		if (event != null && category != null) tracker.trackEvent(category, event, label, amount);
	}

	@Override
	public void onError(Throwable error) {
	}

	/**
	 * Must come after the constructor's startNewSession, since it ends that session.
	 */
	@Override
	public void onFinish() {
		tracker.stopSession();
	}

}
