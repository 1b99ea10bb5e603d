/*
 * Holds one book for a detail screen. The book is posted to licenseData during construction.
 * openBook runs a licence request, parses the reply with ResponseParser and passes the outcome to
 * LicenseResultHandler on the main thread. The request is tracked in disposables, and onCleared
 * clears it.
 */
package library;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.book.model.Book;
import app.catalog.BookServicesConfig;
import app.catalog.ResponseParser;
import app.di2.ServiceLocator;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class LicenseDetailViewModel extends androidx.lifecycle.AndroidViewModel {
    public MutableLiveData<Book> licenseData;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Book license;

    public LicenseDetailViewModel(Application application, Book book) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.license = book;
        MutableLiveData<Book> newLicenseData = new MutableLiveData<>();
        this.licenseData = newLicenseData;
        newLicenseData.postValue(book);
    }

    /**
     * Opens the book: asks the book services for its licence, with which LicenseResultHandler opens
     * the reader on router; a refusal is shown instead.
     */
    public void openBook(Router router) {
        // With no current service the call returns quietly, with no dialog and no navigation.
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (service == null) {
            return;
        }
        // Example: a book whose code is 42 requests v1/books/42/license.
        ServiceRequest request = new ServiceRequest(BookServicesConfig.BOOK_SERVICES_URL, service, "v1/books/" + license.code + "/license");
        // Subscribing with a BiConsumer means the handler receives either the parsed result or the
        // error, but not both.
        disposables.add(request.execute().map(ResponseParser.INSTANCE).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new LicenseResultHandler<>(this, router)));
    }

    @Override
    public void onCleared() {
        this.disposables.clear();
    }
}
