/*
 * Relays a language picked in the language list adapter, together with the filter it applies to,
 * to the filter view's listener. The listener is read on each call, and when none is set the
 * selection is dropped.
 */
package app.publications.listeners;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import kotlin.jvm.internal.Intrinsics;
import catalog.Language;
import app.publications.hub.LanguageListAdapter;

public final class LanguageFilterForwarder implements LanguageListAdapter.LanguageSelectionListener {
    public final PublicationsFilterView filterView;

    public LanguageFilterForwarder(PublicationsFilterView publicationsFilterView) {
        this.filterView = publicationsFilterView;
    }

    @Override
    public void onLanguageSelected(Language language, NewspaperFilter filter) {
        // Both arguments must be non-null; a null throws NullPointerException before anything is
        // forwarded.
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(filter, "filter");
        PublicationsFilterView.FilterListener listener = filterView.getListener();
        if (listener != null) {
            listener.onLanguageSelected(language, filter);
        }
    }
}
