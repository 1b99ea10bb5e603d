/*
 * LiveData observer that refreshes the publications presenter whenever the observed value changes;
 * the value itself is not read.
 */
package publications.hub;

public final class ReloadObserver<T> implements androidx.lifecycle.Observer {
    public final PublicationsPresenter host;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object filterData) {
        BasePublicationsController.refresh(this.host, null, false, 2, null);
    }

    public ReloadObserver(PublicationsPresenter publicationsPresenter) {
        this.host = publicationsPresenter;
    }
}
