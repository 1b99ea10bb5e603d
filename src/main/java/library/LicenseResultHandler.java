/*
 * Final callback for the licence request. A licence is stored as a Serializable under the LICENSE
 * key in a new Bundle, and a BookReaderFragment built from that Bundle is pushed onto the router.
 * An error's message is shown in an AlertDialog built on the application context.
 */
package library;

import android.app.AlertDialog;
import android.os.Bundle;

import app.books.ui.BookReaderFragment;

import app.common.SerializablePlaceholder;

import com.bluelinelabs.conductor.Router;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.BiConsumer;

public final class LicenseResultHandler<T1, T2> implements BiConsumer {
    public final LicenseDetailViewModel viewModel;
    public final Router router;

    public LicenseResultHandler(LicenseDetailViewModel licenseDetailViewModel, Router router) {
        this.viewModel = licenseDetailViewModel;
        this.router = router;
    }

    @Override
    public void accept(Object l, Object t) {
        SerializablePlaceholder license = (SerializablePlaceholder) l;
        Throwable error = (Throwable) t;
        LicenseDetailViewModel licenseDetailViewModel = this.viewModel;
        // RxJava passes a non-null value on success or a non-null error on failure, never both, so
        // only one of the two branches runs.
        if (license != null) {
            Router router = this.router;
            Bundle args = new Bundle();
            args.putSerializable("LICENSE", license);
            BookReaderFragment bookReaderFragment = new BookReaderFragment(args);
            Intrinsics.checkParameterIsNotNull(bookReaderFragment, "controller");
            router.pushController(com.bluelinelabs.conductor.RouterTransaction.with(bookReaderFragment));
        }
        if (error != null) {
            new AlertDialog.Builder(licenseDetailViewModel.getApplication()).setMessage(error.getMessage()).show();
        }
    }
}
