package library;

import android.app.Application;

import androidx.lifecycle.q_2;

import app.book.model.Book;

import e7.p_2;

public final class LicenseDetailViewModel extends androidx.lifecycle.a_2 {
    public q_2<Book> licenseData;
    public final xl.a_2 disposables = new xl.a_2();
    public final Book license;

    /**
     * Holds the given book and publishes it at once as the first licenseData value.
     */
    public LicenseDetailViewModel(Application application, Book book) {
        super(application);
        p_2.e(application, "application");
        this.license = book;
        q_2<Book> newLicenseData = new q_2<>();
        this.licenseData = newLicenseData;
        newLicenseData.i(book);
    }

    @Override
    public void U1() {
        this.disposables.d();
    }
}
