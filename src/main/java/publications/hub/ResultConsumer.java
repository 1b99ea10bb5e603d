/*
 * Calls refresh on the owner's view model for each AccountChangedEvent it receives.
 */
package publications.hub;

import events.AccountChangedEvent;
import io.reactivex.rxjava3.functions.Consumer;

public final class ResultConsumer implements Consumer {
    public final PublicationDetailsController owner;

    @Override
    public final void accept(Object obj) {
        AccountChangedEvent accountChangedEvent = (AccountChangedEvent) obj;
        PublicationDetailsController.getViewModel(owner).refresh();
    }

    public ResultConsumer(PublicationDetailsController publicationDetailsController) {
        this.owner = publicationDetailsController;
    }
}
