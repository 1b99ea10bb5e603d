/*
 * Click handler that calls retry on the list controller's view model, whatever view it is attached
 * to.
 */
package publications.hub;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final PublicationsListController owner;

    public RetryClickListener(PublicationsListController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        PublicationsListController.viewModelOf(owner).retry();
    }
}
