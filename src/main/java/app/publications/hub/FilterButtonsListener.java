package app.publications.hub;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.FilterButtonsView;

import org.jetbrains.annotations.NotNull;

import app.banner.BannerItem;

public final class FilterButtonsListener implements FilterButtonsView.FilterListener {

    @NotNull
    public final ArchiveFragment fragment;

    public FilterButtonsListener(@NotNull ArchiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reads the fragment's listener at click time; if the fragment has no listener, the click is
     * dropped.
     */
    @Override
    public void onFilterClick(@NotNull BannerItem model, @NotNull View view) {
        ArchiveFragment.Listener listener = fragment.listener;
        if (listener != null) {
            listener.onFilterClick(model, view);
        }
    }
}
