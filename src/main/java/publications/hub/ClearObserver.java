/*
 * On each change it checks whether the view model's clear request holds a value. If so, it resets
 * the request to null and updates the owner's subscribe visibility, so each pending request is
 * handled once.
 */
package publications.hub;

public final class ClearObserver implements androidx.lifecycle.Observer {
    public final PublicationDetailsController owner;

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        if (PublicationDetailsController.getViewModel(owner).getClearRequest().getValue() != null) {
            PublicationDetailsController.getViewModel(owner).getClearRequest().setValue(null);
            PublicationDetailsController.updateSubscribeVisibility(owner);
        }
    }

    public ClearObserver(PublicationDetailsController publicationDetailsController) {
        this.owner = publicationDetailsController;
    }
}
