/*
 * Handles a tap on the publications header by passing the header's first item to the hub adapter's
 * listener as the selected filter.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

import org.jetbrains.annotations.NotNull;

public final class PublicationsHeaderListener implements PublicationsHeaderView.HeaderListener {

    @NotNull
    public final HubAdapter fragment;

    @NotNull
    public final HubItemView view;

    public PublicationsHeaderListener(@NotNull HubAdapter fragment, @NotNull HubItemView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onHeaderClick() {
        HubAdapter.Listener listener = fragment.listener;
        if (listener != null) {
            // The stored view must be a PublicationsHeader. When a listener is set, any other
            // HubItemView throws ClassCastException.
            listener.onHubFilterSelected(((HubItemView.PublicationsHeader) view).firstItem());
        }
    }

}
