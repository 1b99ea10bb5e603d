/*
 * Click handler for the loading-status view's button on the publications screen; a click clears
 * the view model's selection.
 */
package publications.hub;

import android.view.View;

public final class ClearSelectionRetryListener implements View.OnClickListener {
    public final PublicationsFragment fragment;

    public ClearSelectionRetryListener(PublicationsFragment publicationsFragment) {
        this.fragment = publicationsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.viewModel.clearSelection();
    }
}
