package app.catalog;

import android.sax.EndTextElementListener;

import app.bundles.TitledItem;

/**
 * Copies the text of a purchase-bundle reply's adjusted-price element into the item's adjustedPrice, replacing any
 * earlier value.
 */
public final class AdjustedPriceListener implements EndTextElementListener {
    public final TitledItem holder;

    public AdjustedPriceListener(TitledItem titledItem) {
        this.holder = titledItem;
    }

    @Override
    public final void end(String text) {
        this.holder.adjustedPrice = text;
    }
}
