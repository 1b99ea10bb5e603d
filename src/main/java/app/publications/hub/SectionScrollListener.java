/*
 * Reacts to scrolling inside one issues section by writing that section's key into the view model
 * through setQuery.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;

public final class SectionScrollListener implements PublicationsSectionView.OnSectionScrollListener {

    public final IssuesAdapter adapter;

    public final String issueKey;
    public SectionScrollListener(IssuesAdapter issuesAdapter, String issueKey) {
        this.adapter = issuesAdapter;
        this.issueKey = issueKey;
    }

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsSectionView.OnSectionScrollListener
    public void onScrolled(PublicationsSectionView publicationsSectionView) {
        // The key is the one captured at bind time; the section view passed in is not used.
        this.adapter.viewModel.setQuery(this.issueKey);
    }
}
