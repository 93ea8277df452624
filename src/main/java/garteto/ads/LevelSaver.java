package garteto.ads;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import garteto.model.Attacker;
import garteto.model.Defender;
import garteto.model.Group;
import garteto.model.Node;
import garteto.model.Palette;
import garteto.model.Producer;
import garteto.model.Slot;
import garteto.utils.AppUtils;
import garteto.xml.LevelXmlHandler;
import garteto.xml.LevelListener;
import garteto.xml.XmlLoader;
import garteto.cache.CipherHelper;

import org.xml.sax.SAXException;

/**
 * Collects one level from its XML file through LevelXmlHandler callbacks into `level`, and writes
 * `level` back as XML. setParser and setCreatures must be called before loading.
 */
public class LevelSaver implements LevelListener
{
	public Group level;
	private CipherHelper cipher;	
	private XmlLoader parser;
	public CreatureRepository creatures;
	private LevelXmlHandler handler;
	private int packNumber;
	private int levelNumber;
		
	public LevelSaver(CipherHelper cipher)
	{
		this.cipher = cipher;						
	}
	
	public void setParser(XmlLoader parser)
	{
		this.parser = parser;
	}
	
	/**
	 * Starts from a fresh Group so this parse's callbacks fill an empty one. Example: pack 2, num
	 * 5 reads "level_pack2/level5.xml" through cipher.
	 */
	public void loadLevel(int pack,int num) throws IOException, SAXException
	{		
		level = new Group();
		level.number = num;
		packNumber = pack;
		levelNumber = num;
		handler = new LevelXmlHandler();
		// The handler gets `creatures` as it stands now. Setting it later does not reach this
		// handler.
		handler.setRegistry(creatures);
		handler.addListener(this);
		parser.setHandler(handler);
		InputStream istream = AppUtils.openCachedStream("level_pack"+pack+"/level" + num + ".xml",cipher);	
		parser.parse(istream);
	}
	
        /**
         * Same steps as loadLevel, but the file is read from under "quickPlay/".
         */
        public void loadQuickPlayLevel(int pack,int num) throws IOException, SAXException
        {               
                level = new Group();
                level.number = num;
                packNumber = pack;
                levelNumber = num;
                handler = new LevelXmlHandler();
                handler.setRegistry(creatures);
                handler.addListener(this);
                parser.setHandler(handler);
                InputStream istream = AppUtils.openCachedStream("quickPlay/level_pack"+pack+"/level" + num + ".xml",cipher);   
                parser.parse(istream);                
        }
	
	@Override
	public void onWave(Palette wave)
	{
		level.waves.add(wave);
	}

	@Override
	public void onDefender(Defender defender)
	{
		level.defenders.add(defender);
	}

	@Override
	public void onProducer(Producer producer)
	{
		level.producers.add(producer);
	}

	/**
	 * Replaces the Group created in the load method, so anything added to that one before this
	 * callback is dropped. number is forced back to the requested level number, which saveLevel
	 * uses for the file name.
	 */
	@Override
	public void onLevel(Group level)
	{
		this.level = level;
		this.level.number = levelNumber;
	}

	@Override
	public void onAttacker(Attacker attacker)
	{
		// The same attacker is kept once, matched by Attacker.equals.
		if(!level.attackers.contains(attacker))
		{
			level.attackers.add(attacker);
		}
	}	
	
	public Group getLevel()
	{
		return level;
	}
	
	public void setCreatures(CreatureRepository creatures)
	{	
		this.creatures = creatures;
	}
	
	/**
	 * Writes every section in a fixed order. Waves, defenders and producers are written even when
	 * empty, while added-creatures is written only when present.
	 */
	public void saveLevel() throws IOException
	{
		StringBuilder builder = new StringBuilder();
		
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		// start_pearl is taken from startPearls and level_theme_id from background.
		builder.append("<").append("level").append(" ").append("start_pearl").append("=\"").append(level.startPearls).append("\" level_theme_id=\"").append(level.themeId).append("\">\n");		
		
			builder.append("\t<").append("waves").append(">\n");
			
			for(Palette wave : level.waves)
			{
				// A wave's index becomes wait_time and its count becomes duration.
				builder.append("\t\t<").append("wave").append(" ").append("wait_time")
				.append("=\"").append(wave.waitTime).append("\" ").append("duration")
				.append("=\"").append(wave.duration).append("\">\n");
				
				for(Node mob : wave.entries)
				{
					// Each node's x is written as wait_time and its y as row.
					builder.append("\t\t\t<").append("attacker").append(" ").append("id")
					.append("=\"").append(mob.attacker.id).append("\" ").append("wait_time")
					.append("=\"").append(mob.waitTime).append("\" ").append("row")
					.append("=\"").append(mob.row).append("\"");
					builder.append("></").append("attacker").append(">\n");
				}
				
				builder.append("\t\t</").append("wave").append(">\n");
			}
			
			builder.append("\t</").append("waves").append(">\n");
		
			builder.append("\t<").append("defenders").append(">\n");
			for(Defender defender : level.defenders)
			{
	        	builder.append("\t\t<").append("defender").append(" ").append("id").append("=\"")
	        	.append(defender.id).append("\"/>\n");
			}
			builder.append("\t</").append("defenders").append(">\n");
			
			builder.append("\t<").append("producers").append(">\n");
			for(Producer producer : level.producers)
			{
	        	builder.append("\t\t<").append("producer").append(" ").append("id").append("=\"")
	        	.append(producer.id).append("\"/>\n");
			}
			builder.append("\t</").append("producers").append(">\n");
			
			if(level.placedUnits != null && level.placedUnits.size()>0)
			{
				builder.append("\t<").append("added-creatures").append(">\n");
				for(Slot slot : level.placedUnits)
				{
		        	builder.append("\t\t<").append("added-creature").append(" ").append("id").append("=\"")
		        	.append(slot.item.id).append("\" ").append("cell_x").append("=\"")
		        	.append(slot.row).append("\" ").append("cell_y").append("=\"")
		        	.append(slot.column).append("\"/>\n");
				}
				builder.append("\t</").append("added-creatures").append(">\n");
			}
			
		builder.append("</").append("level").append(">");
		
		android.util.Log.d("levelXML", builder.toString());
		
		// Example: packNumber 2 and number 5 end in ".../level_pack2/level5.xml". packNumber is
		// whatever the last load set.
		String levelFile = "/Android/data/com.taldetor.android.fishguard/.cache/" + "level_pack"+packNumber+"/level" + level.number + ".xml";
		byte[] array = builder.toString().getBytes();
		
		// The whole document goes through cipher.encryptStream, so the file is only readable
		// through the same cipher.
		OutputStream ostream = cipher.encryptStream(com.badlogic.gdx.Gdx.files.getFileHandle(levelFile, com.badlogic.gdx.Files.FileType.External).openOutput(false));
		
		int i=0;
		while(i < array.length)
		{
			ostream.write(array[i]);
			i++;
		}
		// Closing is the last step, after every byte has been written.
		ostream.close();
	}

	/**
	 * The creature is looked up through creatures, so creatures must be set before parsing. cellX is
	 * stored as row and cellY as column.
	 */
	@Override
	public void onAddedCreature(int id, int cellX, int cellY)
	{
		// The list is created on first use, so a level without added creatures keeps placedUnits
		// null.
		if(level.placedUnits == null) level.placedUnits = new ArrayList<Slot>();
		
		Slot slot = new Slot();
		slot.item = creatures.getCreature(id);
		slot.row = cellX;
		slot.column = cellY;
		
		level.placedUnits.add(slot);
	}
}
