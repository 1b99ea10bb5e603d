package app.catalog;

import android.sax.EndTextElementListener;

import app.bundles.TitledItem;

/**
 * Copies the text of a purchase-bundle reply's price element into the item's price, replacing any
 * earlier value.
 */
public final class PriceListener implements EndTextElementListener {
    public final TitledItem holder;

    public PriceListener(TitledItem titledItem) {
        this.holder = titledItem;
    }

    @Override
    public final void end(String text) {
        this.holder.price = text;
    }
}
