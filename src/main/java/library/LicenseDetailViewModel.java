package library;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.book.model.Book;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class LicenseDetailViewModel extends androidx.lifecycle.AndroidViewModel {
    public MutableLiveData<Book> licenseData;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Book license;

    /**
     * Holds the given book and publishes it at once as the first licenseData value.
     */
    public LicenseDetailViewModel(Application application, Book book) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.license = book;
        MutableLiveData<Book> newLicenseData = new MutableLiveData<>();
        this.licenseData = newLicenseData;
        newLicenseData.postValue(book);
    }

    @Override
    public void onCleared() {
        this.disposables.clear();
    }
}
