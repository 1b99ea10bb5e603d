/*
 * Pairs a NewspaperFilter with a view for an action entry. Nothing is null-checked, so both may be
 * null.
 */
package catalog.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public final class FilterActionItem extends FilterItem {

    public final NewspaperFilter filter;

    public final View view;

    public FilterActionItem(NewspaperFilter newspaperFilter, View view) {
        this.filter = newspaperFilter;
        this.view = view;
    }
}
