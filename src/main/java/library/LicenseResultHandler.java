package library;

import android.app.AlertDialog;
import android.os.Bundle;

import app.books.ui.BookReaderFragment;

import app.common.SerializablePlaceholder;

import com.bluelinelabs.conductor.i_2;

import e7.p_2;

/**
 * Handles a license and error pair. A license opens the book reader and an error shows its message
 * in a dialog. Each is checked on its own, so both can happen.
 */
public final class LicenseResultHandler<T1, T2> implements yl.b_2 {
    public final LicenseDetailViewModel viewModel;
    public final i_2 router;

    public LicenseResultHandler(LicenseDetailViewModel licenseDetailViewModel, i_2 router) {
        this.viewModel = licenseDetailViewModel;
        this.router = router;
    }

    @Override
    public void a(Object l, Object t) {
        SerializablePlaceholder license = (SerializablePlaceholder) l;
        Throwable error = (Throwable) t;
        LicenseDetailViewModel licenseDetailViewModel = this.viewModel;
        if (license != null) {
            i_2 router = this.router;
            Bundle args = new Bundle();
            // The reader gets the license under the "LICENSE" key. The reader side must use the
            // same key.
            args.putSerializable("LICENSE", license);
            BookReaderFragment bookReaderFragment = new BookReaderFragment(args);
            p_2.f(bookReaderFragment, "controller");
            router.E(new com.bluelinelabs.conductor.l_2(bookReaderFragment, null, null, null, false, 0, 62));
        }
        if (error != null) {
            new AlertDialog.Builder(licenseDetailViewModel.f).setMessage(error.getMessage()).show();
        }
    }
}
