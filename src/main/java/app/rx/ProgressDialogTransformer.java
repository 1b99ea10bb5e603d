/*
 * Lets a request be wrapped with compose: each apply hands the upstream Single to a Cancelable
 * built from the given context.
 */
package app.rx;

import android.content.Context;

import app.dialogs.Cancelable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

/**
 * Shows a cancelable progress dialog while the request runs; see {@link Cancelable}.
 */
public final class ProgressDialogTransformer<T> implements SingleTransformer<T, T> {
    private final Cancelable<T> delegate;

    public ProgressDialogTransformer(Context context) {
        // One Cancelable is made per transformer and shared by every Single it is applied to.
        this.delegate = new Cancelable<>(context);
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return delegate.apply(upstream);
    }
}
