/*
 * Builds the game configuration during a SAX parse, one element at a time in startElement. Each
 * recognised element becomes a model object stored in repository.config: settings, level packs and
 * quick-play packs keyed by id, spells, boosts, tutorial steps, achievement types and
 * achievements. Each achievement looks up its type by type_id when it is read, so achievement
 * types are expected before the achievements that use them. A missing or non-numeric required
 * number makes Integer.valueOf or parseInt throw NumberFormatException, which ends the parse.
 */
package garteto.xml;

import java.util.ArrayList;
import java.util.List;

import garteto.model.Achievement;
import garteto.model.Counter;
import garteto.model.ItemInfo;
import garteto.model.Reward;
import garteto.model.ShopItem;
import garteto.model.Tag;
import garteto.ads.CreatureRepository;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fills repository.config from game data XML. Unknown elements are ignored.
 */
public class GameDataXmlHandler extends DefaultHandler {

	private CreatureRepository repository;

	public GameDataXmlHandler(CreatureRepository repository) {
		this.repository = repository;
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes attr) {
		if (name.equals("config-data")) {
			// Each config-data element adds one name/value pair to the settings map.
			String key = attr.getValue("name");
			String value = attr.getValue("value");
			repository.config.settings.put(key, value);
		} else if (name.equals("level-pack")) {

			int id = Integer.valueOf(attr.getValue("id"));
			String label = attr.getValue("name");
			int maxLevel = Integer.valueOf(attr.getValue("max_level"));
			int unlockPercentage = Integer.valueOf(attr.getValue("unlock_percentage"));

			Tag pack = new Tag();
			pack.id = id;
			pack.name = label;
			// maxLevel holds max_level and unlockPercentage holds unlock_percentage.
			pack.maxLevel = maxLevel;
			pack.unlockPercentage = unlockPercentage;

			// Only the presence of non_countable matters: even non_countable="0" hides the pack.
			// Quick-play packs never read it.
			String nonCountable = attr.getValue("non_countable");
			if (nonCountable != null) {
				pack.hidden = true;
			}

			repository.config.packsById.put(id, pack);

		} else if (name.equals("quick-play-pack")) {

			int id = Integer.valueOf(attr.getValue("id"));
			String label = attr.getValue("name");
			int maxLevel = Integer.valueOf(attr.getValue("max_level"));
			int unlockPercentage = Integer.valueOf(attr.getValue("unlock_percentage"));

			Tag pack = new Tag();
			pack.id = id;
			pack.name = label;
			pack.maxLevel = maxLevel;
			pack.unlockPercentage = unlockPercentage;

			repository.config.quickPlayPacksById.put(id, pack);
		} else if (name.equals("spell")) {

			int id = Integer.valueOf(attr.getValue("id"));
			String spellName = attr.getValue("name");
			int cooldown = Integer.valueOf(attr.getValue("spell_cooldown"));
			int unlockPack = Integer.valueOf(attr.getValue("unlock_pack"));
			int unlockLevel = Integer.valueOf(attr.getValue("unlock_level"));
			int price = Integer.valueOf(attr.getValue("price"));

			Counter counter = new Counter();
			// Field mapping: id gets id, cooldown gets cooldown, unlockPack gets unlock pack,
			// unlockLevel gets unlock level, price gets price.
			counter.id = id;
			counter.name = spellName;
			counter.cooldown = cooldown;
			counter.unlockPack = unlockPack;
			counter.unlockLevel = unlockLevel;
			counter.price = price;

			repository.config.spells.add(counter);
		} else if (name.equals("boost")) {
			String boostName = attr.getValue("name");
			int value = Integer.valueOf(attr.getValue("value"));
			int price = Integer.valueOf(attr.getValue("price"));
			int id = Integer.valueOf(attr.getValue("id"));

			Reward reward = new Reward();
			reward.id = id;
			reward.name = boostName;
			reward.value = value;
			reward.price = price;

			// Only disabled="1" marks the boost claimed. Any other value, or no attribute, leaves
			// it unchanged.
			String disabled = attr.getValue("disabled");
			if (disabled != null) {
				if (Integer.valueOf(disabled) == 1) {
					reward.claimed = true;
				}
			}

			repository.config.boosts.add(reward);
		} else if (name.equals("tutorial-action")) {

			String action = attr.getValue("action");
			String tutorialText = attr.getValue("tutorial_text");
			// level and level_pack are required. creature_id, duration, the cells and
			// texture_region_name are optional, and each missing one leaves its field as
			// Achievement sets it.
			int level = Integer.parseInt(attr.getValue("level"));
			int pack = Integer.parseInt(attr.getValue("level_pack"));

			Achievement step = new Achievement();
			step.action = action;
			step.tutorialText = tutorialText;

			String creatureId = attr.getValue("creature_id");
			if (creatureId != null) step.creatureId = Integer.valueOf(creatureId);

			String duration = attr.getValue("duration");
			if (duration != null) step.duration = Float.valueOf(duration);

			String x = attr.getValue("cell_x");
			String y = attr.getValue("cell_y");
			// Cells are set only when both cell_x and cell_y are present.
			if (x != null && y != null) {
				step.cellX = Integer.parseInt(x);
				step.cellY = Integer.parseInt(y);
			}

			String regionName = attr.getValue("texture_region_name");
			if (regionName != null) step.regionName = regionName;

			// TutorialTracker matches steps on pack (pack) and level (level).
			step.pack = pack;
			step.level = level;

			repository.config.tutorialActions.add(step);

		} else if (name.equals("achievement-type")) {

			ItemInfo info = new ItemInfo();
			info.id = Integer.valueOf(attr.getValue("id"));
			info.name = attr.getValue("type");
			// action is split on ';', so "a;b" gives options {"a", "b"}.
			info.options = attr.getValue("action").split(";");

			repository.config.achievementTypesById.put(info.id, info);

		} else if (name.equals("achievement")) {

			ShopItem achievement = new ShopItem();
			achievement.id = Integer.valueOf(attr.getValue("id"));

			Integer typeId = Integer.valueOf(attr.getValue("type_id"));
			ItemInfo info = (ItemInfo) repository.config.achievementTypesById.get(typeId);
			achievement.info = info;

			String pack = attr.getValue("level_pack");
			if (pack != null) achievement.levelPack = Integer.valueOf(pack);

			String level = attr.getValue("level");
			if (level != null) achievement.level = Integer.valueOf(level);

			achievement.title = attr.getValue("name");
			achievement.description = attr.getValue("description");

			String value = attr.getValue("value");
			// value is required. "10;20;50" gives targetValues {10, 20, 50}.
			String[] values = value.split(";");
			achievement.targetValues = new int[values.length];
			for (int i = 0; i < achievement.targetValues.length; i++) {
				achievement.targetValues[i] = Integer.valueOf(values[i]);
			}

			String icon = attr.getValue("file_name");
			if (icon != null) {
				achievement.iconPath = icon;
			}

			repository.config.achievements.add(achievement);

			// Achievements are grouped by typeId, and a list is created for the first achievement
			// of each type. Each achievement is also added to the flat achievements list in
			// document order.
			List collection = (List) repository.config.achievementsByType.get(typeId);
			if (collection == null) {
				collection = new ArrayList<>();
				repository.config.achievementsByType.put(typeId, collection);
			}
			collection.add(achievement);

		}

	}

}
