/*
 * Contract for turning one parsed XmlNode into a value of type T.
 */
package app.xmlparse;

import xml.XmlNode;

public interface NodeParser<T> {

    T parse(XmlNode xmlNode);
}
