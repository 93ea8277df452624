/*
 * SAX handler that sends element attributes to a CharacterXmlParser, matching on the local name. A
 * creature element feeds parseMouth and then parseBodyLayer, shield feeds parseHint, and keyframe
 * feeds parseAnimation. Any other element is ignored.
 */
package garteto.xml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import garteto.anim.CharacterXmlParser;

public class CreatureXmlHandler extends DefaultHandler {

	private CharacterXmlParser parser;

	public CreatureXmlHandler(CharacterXmlParser parser) {
		this.parser = parser;
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes attr) {
		if (name.equals("creature")) {
			parser.parseMouth(attr);
			parser.parseBodyLayer(attr);
		} else if (name.equals("shield")) {
			parser.parseHint(attr);
		} else if (name.equals("keyframe")) {
			parser.parseAnimation(attr);
		}
	}

}
