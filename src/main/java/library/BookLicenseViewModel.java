package library;

import android.app.Application;

import androidx.lifecycle.q_2;

import app.books.encryption.EncryptionInfo;

import app.common.SerializablePlaceholder;

import app.core.Resource;

import e7.p_2;

import im.n_2;

import java.io.File;

import vl.v_2;

public final class BookLicenseViewModel extends androidx.lifecycle.a_2 {
    public q_2<Resource<vm.k_2<SerializablePlaceholder, File, EncryptionInfo>>> bookResult;
    public final xl.a_2 disposables = new xl.a_2();

    /**
     * Loading is set before the work starts, so it is the first value observers see. The archive
     * is read by BookDecryptor on a separate scheduler.
     */
    public BookLicenseViewModel(Application application, SerializablePlaceholder launcherInfo) {
        super(application);
        p_2.e(application, "application");
        q_2<Resource<vm.k_2<SerializablePlaceholder, File, EncryptionInfo>>> result = new q_2<>();
        this.bookResult = result;
        result.i(new Resource.Loading<>(null, false, 3));
        BookDecryptor bookDecryptor = new BookDecryptor<>(launcherInfo);
        v_2 p = new n_2<>(bookDecryptor).z(rm.a_2.c).p(wl.a_2.a());
        BookLoadedConsumer bookLoadedConsumer = new BookLoadedConsumer<>(this, launcherInfo);
        yl.e_2 errorConsumer = am.a_2.e;
        cm.g_2 observer = new cm.g_2<>(bookLoadedConsumer, errorConsumer);
        p.c(observer);
        // The subscription is kept in disposables so it can be disposed together with the others.
        this.disposables.b(observer);
    }

    @Override
    public void U1() {
    }
}
