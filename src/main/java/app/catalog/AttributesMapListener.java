/*
 * Copies every attribute of a start tag into a shared map, keyed by local name.
 */
package app.catalog;

import android.sax.StartElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

public class AttributesMapListener implements StartElementListener {
    public final HashMap map;

    public AttributesMapListener(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override
    public void start(Attributes attributes) {
        for (int i = 0; i < attributes.getLength(); i++) {
            // The map is reused across start tags, so an attribute name seen again overwrites the
            // earlier value.
            this.map.put(attributes.getLocalName(i), attributes.getValue(i));
        }
    }
}
