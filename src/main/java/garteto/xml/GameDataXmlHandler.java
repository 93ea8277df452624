package garteto.xml;

import java.util.ArrayList;
import java.util.List;

import garteto.model2.Achievement;
import garteto.model2.Counter;
import garteto.model2.ItemInfo;
import garteto.model2.Reward;
import garteto.model2.ShopItem;
import garteto.model2.Tag;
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
			String key = attr.getValue("name");
			String value = attr.getValue("value");
			repository.config.itemsById.put(key, value);
		} else if (name.equals("level-pack")) {

			// Required numeric attributes go through Integer.valueOf. A missing or non-numeric
			// value throws NumberFormatException and stops the parse.
			int index = Integer.valueOf(attr.getValue("id"));
			String label = attr.getValue("name");
			int level = Integer.valueOf(attr.getValue("max_level"));
			int count = Integer.valueOf(attr.getValue("unlock_percentage"));

			Tag pack = new Tag();
			pack.id = index;
			pack.label = label;
			// x holds max_level and y holds unlock_percentage.
			pack.x = level;
			pack.y = count;

			String temp = attr.getValue("non_countable");
			// The attribute's presence alone hides the pack, whatever its value.
			if (temp != null) {
				pack.hidden = true;
			}

			// A repeated id replaces the earlier pack.
			repository.config.tiersById.put(index, pack);

		} else if (name.equals("quick-play-pack")) {

			int index = Integer.valueOf(attr.getValue("id"));
			String label = attr.getValue("name");
			int level = Integer.valueOf(attr.getValue("max_level"));
			int grade = Integer.valueOf(attr.getValue("unlock_percentage"));

			Tag pack = new Tag();
			pack.id = index;
			pack.label = label;
			pack.x = level;
			pack.y = grade;

			repository.config.cache.put(index, pack);
		} else if (name.equals("spell")) {

			int id = Integer.valueOf(attr.getValue("id"));
			String key = attr.getValue("name");
			int maxCount = Integer.valueOf(attr.getValue("spell_cooldown"));
			int quantity = Integer.valueOf(attr.getValue("unlock_pack"));
			int balance = Integer.valueOf(attr.getValue("unlock_level"));
			int gems = Integer.valueOf(attr.getValue("price"));

			Counter counter = new Counter();
			// Field mapping: maxCount gets id, total gets cooldown, level gets unlock pack,
			// version gets unlock level, used gets price.
			counter.maxCount = id;
			counter.defaultLabel = key;
			counter.total = maxCount;
			counter.level = quantity;
			counter.version = balance;
			counter.used = gems;

			repository.config.spells.add(counter);
		} else if (name.equals("boost")) {
			String key = attr.getValue("name");
			int quantity = Integer.valueOf(attr.getValue("value"));
			int gems = Integer.valueOf(attr.getValue("price"));
			int id = Integer.valueOf(attr.getValue("id"));

			Reward reward = new Reward();
			reward.id = id;
			reward.name = key;
			reward.count = quantity;
			reward.cost = gems;

			String exist = attr.getValue("disabled");
			// Only disabled="1" marks the boost claimed. A non-numeric value throws.
			if (exist != null) {
				if (Integer.valueOf(exist) == 1) {
					reward.claimed = true;
				}
			}

			repository.config.boosts.add(reward);
		} else if (name.equals("tutorial-action")) {

			String action = attr.getValue("action");
			String texture = attr.getValue("tutorial_text");
			int level = Integer.parseInt(attr.getValue("level"));
			int pack = Integer.parseInt(attr.getValue("level_pack"));

			Achievement a = new Achievement();
			a.title = action;
			a.iconName = texture;

			String creature = attr.getValue("creature_id");
			// Optional attributes that are absent leave the Achievement's defaults untouched.
			if (creature != null) a.index = Integer.valueOf(creature);

			String ratio = attr.getValue("duration");
			if (ratio != null) a.ratio = Float.valueOf(ratio);

			String x = attr.getValue("cell_x");
			String y = attr.getValue("cell_y");
			// Cell coordinates are set only when both x and y are present.
			if (x != null && y != null) {
				a.slot = Integer.parseInt(x);
				a.stars = Integer.parseInt(y);
			}

			String freespace = attr.getValue("texture_region_name");
			if (freespace != null) a.text = freespace;

			// TutorialTracker matches steps on pack (progress) and level (target).
			a.progress = pack;
			a.target = level;

			repository.config.tutorialActions.add(a);

		} else if (name.equals("achievement-type")) {

			ItemInfo info = new ItemInfo();
			info.id = Integer.valueOf(attr.getValue("id"));
			info.name = attr.getValue("type");
			// The action list splits on ';', so "a;b" gives two options.
			info.options = attr.getValue("action").split(";");

			repository.config.lookup.put(info.id, info);

		} else if (name.equals("achievement")) {

			ShopItem achievement = new ShopItem();
			achievement.level = Integer.valueOf(attr.getValue("id"));

			Integer index = Integer.valueOf(attr.getValue("type_id"));
			// The type must appear earlier in the document, or info stays null.
			ItemInfo type = (ItemInfo) repository.config.lookup.get(index);
			achievement.info = type;

			String pack = attr.getValue("level_pack");
			if (pack != null) achievement.gems = Integer.valueOf(pack);

			String stage = attr.getValue("level");
			if (stage != null) achievement.coins = Integer.valueOf(stage);

			achievement.title = attr.getValue("name");
			achievement.description = attr.getValue("description");

			String ratio = attr.getValue("value");
			// value is required. "10;20;50" gives priceTiers {10, 20, 50}.
			String[] as = ratio.split(";");
			achievement.priceTiers = new int[as.length];
			for (int i = 0; i < achievement.priceTiers.length; i++) {
				achievement.priceTiers[i] = Integer.valueOf(as[i]);
			}

			String icon = attr.getValue("file_name");
			if (icon != null) {
				achievement.iconPath = icon;
			}

			repository.config.achievements.add(achievement);

			// Also grouped by type_id in document order. The list is created the first time its
			// type is seen.
			List collection = (List) repository.config.extras.get(index);
			if (collection == null) {
				collection = new ArrayList<>();
				repository.config.extras.put(index, collection);
			}
			collection.add(achievement);

		}

	}

}
