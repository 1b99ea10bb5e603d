/*
 * Stores each element's end text into a shared ValueBox, replacing any earlier value, such as a
 * default the caller put there.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import app.core.ValueBox;

public final class TextValueListener implements EndTextElementListener {
    public final ValueBox holder;

    public TextValueListener(ValueBox valueBox) {
        this.holder = valueBox;
    }

    @Override
    public final void end(String text) {
        this.holder.value = text;
    }
}
