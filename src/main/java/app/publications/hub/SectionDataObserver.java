package app.publications.hub;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;

import app.core.Resource;
import app.hub.SearchResultState;

/**
 * Hears a new result of one section of the issues list (IssuesAdapter) and shows its newspapers
 * in the section's row, for the same query and at the position the row has. A result without
 * newspapers leaves the row as it is.
 */
public final class SectionDataObserver<T> implements Observer<T> {
    public final PublicationsSectionView section;

    public SectionDataObserver(PublicationsSectionView section) {
        this.section = section;
    }

    @Override
    public void onChanged(T value) {
        if (!(value instanceof Resource)) {
            return;
        }
        Object data = ((Resource<?>) value).getData();
        if (data instanceof SearchResultState && ((SearchResultState) data).newspapers != null) {
            section.setData(((SearchResultState) data).newspapers, section.adapter.query, section.getRecyclerState(), (com.evsanor.pressreader.android.core.catalog.NewspaperFilter.Mode) null);
        }
    }
}
