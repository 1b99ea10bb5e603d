/*
 * Records the name attribute of each start tag into a shared ValueBox, so a text listener on the
 * same element can file its text under that name.
 */
package app.catalog;

import android.sax.StartElementListener;

import app.core.ValueBox;

import org.xml.sax.Attributes;

public final class AttributeNameListener implements StartElementListener {
    public final ValueBox currentAttribute;

    public AttributeNameListener(ValueBox valueBox) {
        this.currentAttribute = valueBox;
    }

    @Override
    public final void start(Attributes attributes) {
        this.currentAttribute.value = attributes.getValue("name");
    }
}
