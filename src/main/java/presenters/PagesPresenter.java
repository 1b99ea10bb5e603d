package presenters;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import account.payment.ActionConsumer;
import app.di2.ServiceLocator;
import display.PagesDisplay;
import logging.ErrorLogger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Loads the pages of an issue for a pages display: the issue's metadata is fetched from the
 * current service and turned into page image urls (see ActionConsumer), which are posted to the
 * display.
 */
public class PagesPresenter {

    public final PagesDisplay pagesDisplay;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public PagesPresenter(PagesDisplay pagesDisplay) {
        this.pagesDisplay = pagesDisplay;
    }

    /** Loads the page list of the issue with the given id (its cid, date and edition). */
    public void loadPages(String issueId) {
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (service == null || issueId == null) {
            return;
        }
        disposables.add(new ServiceRequest(service, "catalog/v1/issues/" + issueId).get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionConsumer(this, issueId), new ErrorLogger(this)));
    }

    public void release() {
        disposables.clear();
    }
}
