/*
 * Passes the attributes of each keyframe element to the given XmlAnimation, and ignores all other
 * elements and all text.
 */
package garteto.xml;

import garteto.anim.XmlAnimation;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class KeyframeXmlHandler extends DefaultHandler {
    private XmlAnimation keyframeReader;
    
    public KeyframeXmlHandler(XmlAnimation keyframeReader){
        this.keyframeReader = keyframeReader;
    }
    
    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
       // Each keyframe is handed over on its start tag in document order, and nothing runs on end
       // tags.
       if (localName.equals("keyframe")){
           keyframeReader.parseAttributes(attributes);
       }
    }
}
