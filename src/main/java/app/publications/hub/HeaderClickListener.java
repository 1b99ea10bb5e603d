/*
 * Turns a section header's "see all" tap into an IssueClickListener call that carries the section
 * key and title bound with it.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

public final class HeaderClickListener implements PublicationsHeaderView.OnSeeAllListener {
    public final IssuesAdapter adapter;
    public final String itemKey;
    public final String itemName;
    public HeaderClickListener(IssuesAdapter adapter, String itemKey, String itemName) {
        this.adapter = adapter;
        this.itemKey = itemKey;
        this.itemName = itemName;
    }

    @Override // com.evsanor.pressreader.android.publications.view.PublicationsHeaderView.OnSeeAllListener
    public void onSeeAllClicked() {
        // The adapter's listener is final and called without a null check, so the adapter must be
        // built with one.
        this.adapter.listener.onIssueClicked(this.itemKey, this.itemName);
    }
}
