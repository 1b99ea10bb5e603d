/*
 * Puts each element's end text into a map under the key held in the shared ValueBox; ConfigLoader
 * pairs it with AttributeNameListener, which fills that box at the start tag.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import app.core.ValueBox;

import java.util.Map;

public final class AttributeValueListener implements EndTextElementListener {
    public final Map attributes;
    public final ValueBox currentAttribute;

    public AttributeValueListener(Map map, ValueBox valueBox) {
        this.attributes = map;
        this.currentAttribute = valueBox;
    }

    @Override
    public final void end(String s) {
        this.attributes.put(this.currentAttribute.value, s);
    }
}
