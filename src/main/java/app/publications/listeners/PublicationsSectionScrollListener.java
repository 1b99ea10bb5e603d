/*
 * Forwards every scroll callback and every scroll-state change of a RecyclerView to the section
 * view's scroll handler, passing along the recycler itself. The distances and the new state are
 * not used.
 */
package app.publications.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsSectionView;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsSectionScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsSectionView sectionView;

    public PublicationsSectionScrollListener(PublicationsSectionView publicationsSectionView) {
        this.sectionView = publicationsSectionView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        PublicationsSectionView.handleScroll$default(this.sectionView, recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Runs when scrolling starts, settles or stops, so the handler is also called when no
        // pixel moved.
        PublicationsSectionView.handleScroll$default(this.sectionView, recyclerView);
    }
}
