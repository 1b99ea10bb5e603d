/*
 * Passes a click on a filter button, with its banner item and the clicked view, on to the hub
 * adapter's listener.
 */
package app.publications.hub;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.FilterButtonsView;

import org.jetbrains.annotations.NotNull;

import app.banner.BannerItem;

public final class FilterButtonsListener implements FilterButtonsView.FilterListener {

    @NotNull
    public final HubAdapter fragment;

    public FilterButtonsListener(@NotNull HubAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NotNull BannerItem model, @NotNull View view) {
        // The listener is read on each click, and the click is ignored while none is set.
        HubAdapter.Listener listener = fragment.listener;
        if (listener != null) {
            listener.onFilterItemClicked(model, view);
        }
    }
}
