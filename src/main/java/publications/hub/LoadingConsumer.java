/*
 * Passes each boolean it receives to the owner's setContentVisible. When the value is true, it
 * also asks the owner's view model to refresh.
 */
package publications.hub;

import io.reactivex.rxjava3.functions.Consumer;

public final class LoadingConsumer implements Consumer {
    public final PublicationDetailsController owner;

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        PublicationDetailsController publicationDetailsController = owner;
        publicationDetailsController.setContentVisible(bool);
        // The refresh runs after visibility is set, and only for true.
        if (bool.booleanValue()) {
            PublicationDetailsController.getViewModel(owner).refresh();
        }
    }

    public LoadingConsumer(PublicationDetailsController publicationDetailsController) {
        this.owner = publicationDetailsController;
    }
}
