/*
 * Sets the title of the held TitledItem to each element's end text, so for repeated elements the
 * last text wins.
 */
package app.catalog;

import android.sax.EndTextElementListener;

import app.bundles.TitledItem;

public final class TextFieldListener implements EndTextElementListener {
    public final TitledItem holder;

    public TextFieldListener(TitledItem titledItem) {
        this.holder = titledItem;
    }

    @Override
    public final void end(String text) {
        this.holder.title = text;
    }
}
