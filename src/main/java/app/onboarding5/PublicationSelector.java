package app.onboarding5;

import com.evsanor.pressreader.android.onboarding.PublicationCell;

import kotlin.jvm.internal.Intrinsics;

import app.core.IssueDetails;

public final class PublicationSelector {
    public SelectionListener listener;
    public CoverLoader loader;

    public PublicationSelector() {
        loader = new CoverLoader();
    }

    /**
     * The cell shows as selected only when a listener exists and reports the publication selected.
     * With no listener it is always deselected.
     */
    public final void bindSelection(final PublicationCell cell, final IssueDetails publication) {
        Intrinsics.checkNotNullParameter(cell, "cell");
        Intrinsics.checkNotNullParameter(publication, "publication");
        final SelectionListener listener = this.listener;
        cell.setSelected(listener != null && listener.isSelected(publication));
    }

    public interface SelectionListener extends CoverLoader.BitmapLoadListener {
        boolean isSelected(final IssueDetails publication);

        void onSelect(final IssueDetails publication);

        /** The same question as isSelected, under the name the onboarding callbacks give it. */
        default boolean canSelect(final IssueDetails publication) {
            return isSelected(publication);
        }

        /** The same event as onSelect, under the name the onboarding callbacks give it. */
        default void onPublicationSelected(final IssueDetails publication) {
            onSelect(publication);
        }
    }
}
