package app.catalog;

import android.sax.EndTextElementListener;

import app.bundles.TitledItem;

/**
 * Copies the text of a purchase-bundle reply's discount element into the item's discount, replacing any
 * earlier value.
 */
public final class DiscountListener implements EndTextElementListener {
    public final TitledItem holder;

    public DiscountListener(TitledItem titledItem) {
        this.holder = titledItem;
    }

    @Override
    public final void end(String text) {
        this.holder.discount = text;
    }
}
