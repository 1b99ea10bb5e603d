/*
 * Grid span lookup that gives every position a span of one, so each item fills one column.
 */
package app.publications.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

public final class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public SingleSpanLookup(int i) {
        super();
    }

    @Override
    public int getSpanSize(int i) {
        return 1;
    }
}
