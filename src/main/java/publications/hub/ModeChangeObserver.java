/*
 * LiveData observer that, on any change, refreshes the publications presenter and then reapplies
 * its current view mode.
 */
package publications.hub;

public final class ModeChangeObserver<T> implements androidx.lifecycle.Observer {
    public final PublicationsPresenter host;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object resource) {
        BasePublicationsController.refresh(this.host, null, false, 2, null);
        PublicationsPresenter publicationsPresenter = this.host;
        // The changed value is not read; the presenter's stored viewMode is passed back to
        // setViewMode after the refresh.
        publicationsPresenter.setViewMode(publicationsPresenter.viewMode);
    }

    public ModeChangeObserver(PublicationsPresenter publicationsPresenter) {
        this.host = publicationsPresenter;
    }
}
