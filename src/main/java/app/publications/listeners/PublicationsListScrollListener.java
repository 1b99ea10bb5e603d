/*
 * Forwards every scroll callback and every scroll-state change of a RecyclerView to the list
 * view's scroll handler, passing along the recycler itself. The distances and the new state are
 * not used.
 */
package app.publications.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsListScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsListView listView;

    public PublicationsListScrollListener(PublicationsListView publicationsListView) {
        this.listView = publicationsListView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        PublicationsListView.handleScroll$default(this.listView, recyclerView);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Runs when scrolling starts, settles or stops, so the handler is also called when no
        // pixel moved.
        PublicationsListView.handleScroll$default(this.listView, recyclerView);
    }
}
