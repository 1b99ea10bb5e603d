/*
 * On a click on a publication cell, tells the selector's listener, if there is one, that the
 * publication was selected, then refreshes the cell through bindSelection. The listener is told
 * first, so the cell shows whatever isSelected answers after the click has been handled.
 */
package app.onboarding5;

import android.view.View;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import app.core.IssueDetails;

public final class PublicationClickListener implements View.OnClickListener {

    public final PublicationSelector selector;
    public final IssueDetails publication;
    public final PublicationCell cell;

    public PublicationClickListener(final PublicationSelector selector, final IssueDetails publication, final PublicationCell cell) {
        this.selector = selector;
        this.publication = publication;
        this.cell = cell;
    }

    @Override
    public final void onClick(final View view) {
        PublicationSelector.SelectionListener listener = selector.listener;
        if (listener != null) {
            listener.onSelect(publication);
        }
        selector.bindSelection(cell, publication);
    }

}
