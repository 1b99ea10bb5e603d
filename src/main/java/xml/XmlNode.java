package xml;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * One element of a parsed XML reply: its name, attributes, text and child elements in document
 * order. XmlRequest keeps the whole reply as a tree of these when asked to.
 */
public final class XmlNode {

    public final String name;
    public final Map<String, String> attributes = new HashMap<>();
    public final List<XmlNode> children = new ArrayList<>();
    // Text directly inside the element, trimmed; empty when there is none.
    public String value = "";

    public XmlNode(String name) {
        this.name = name;
    }

    /**
     * The first direct child with the given name, or null when there is none.
     */
    public XmlNode getChild(String childName) {
        for (XmlNode child : children) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    /**
     * The first element with the given name below this one, depth first. A missing element gives
     * an empty node, so its value reads as "".
     */
    public XmlNode findNode(String nodeName) {
        XmlNode found = find(nodeName);
        return found != null ? found : new XmlNode(nodeName);
    }

    private XmlNode find(String nodeName) {
        for (XmlNode child : children) {
            if (child.name.equals(nodeName)) {
                return child;
            }
            XmlNode found = child.find(nodeName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Parses a whole document; the result is its root element.
     */
    public static XmlNode parse(String xml) throws Exception {
        final Deque<XmlNode> stack = new ArrayDeque<>();
        final Deque<StringBuilder> texts = new ArrayDeque<>();
        final XmlNode[] root = new XmlNode[1];
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes attrs) {
                XmlNode node = new XmlNode(localName == null || localName.isEmpty() ? qName : localName);
                for (int i = 0; i < attrs.getLength(); i++) {
                    String attrName = attrs.getLocalName(i);
                    node.attributes.put(attrName == null || attrName.isEmpty() ? attrs.getQName(i) : attrName, attrs.getValue(i));
                }
                if (stack.isEmpty()) {
                    root[0] = node;
                } else {
                    stack.peek().children.add(node);
                }
                stack.push(node);
                texts.push(new StringBuilder());
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (!texts.isEmpty()) {
                    texts.peek().append(ch, start, length);
                }
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                stack.pop().value = texts.pop().toString().trim();
            }
        });
        return root[0];
    }

    /** Releases the tree once its contents have been read: drops the children and attributes. */
    public void close() {
        for (XmlNode child : children) {
            child.close();
        }
        children.clear();
        attributes.clear();
    }
}
