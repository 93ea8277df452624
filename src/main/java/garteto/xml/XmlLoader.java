/*
 * Wraps one namespace-aware SAX parser that feeds a stream to whichever handler was set last.
 * Namespace awareness makes the parser fill localName, which the handlers compare against element
 * names. setHandler must be called before parse.
 */
package garteto.xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlLoader {
    private DefaultHandler handler;
    private SAXParser parser;
    
    public XmlLoader() throws ParserConfigurationException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        parser = factory.newSAXParser();
    }
    
    public void parse(InputStream stream) throws IOException, SAXException{
        parser.parse(stream, handler);
    }

    public void setHandler(DefaultHandler handler) {
        this.handler = handler;
    }
}
