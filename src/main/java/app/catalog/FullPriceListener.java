package app.catalog;

import android.sax.EndTextElementListener;

import app.bundles.TitledItem;

/**
 * Copies the text of a purchase-bundle reply's full-price element into the item's fullPrice, replacing any
 * earlier value.
 */
public final class FullPriceListener implements EndTextElementListener {
    public final TitledItem holder;

    public FullPriceListener(TitledItem titledItem) {
        this.holder = titledItem;
    }

    @Override
    public final void end(String text) {
        this.holder.fullPrice = text;
    }
}
