/*
 * Callback interface that receives the SearchTab a section selection refers to.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;

public interface SectionSelectionListener {
    void onSectionSelected(SearchPagerAdapter.SearchTab searchTab);
}
