package app.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import app.di2.ServiceLocator;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Shows a progress dialog while the request (a Single or a Completable) runs: the dialog opens when the request is
 * subscribed, cancelling it (back key) disposes the request, and it closes when the request ends
 * either way. The result is delivered on the main thread.
 */
public final class Cancelable<T> implements SingleTransformer<T, T>, CompletableTransformer {
    public final Context context;
    public final int messageRes;

    public Cancelable(Context context) {
        this(context, 0);
    }

    public Cancelable(Context context, int messageRes) {
        this.context = context;
        this.messageRes = messageRes;
    }

    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        return Single.defer(() -> {
            final ProgressDialog[] dialog = new ProgressDialog[1];
            return upstream.observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe((Disposable d) -> {
                        CharSequence message = messageRes != 0 ? context.getText(messageRes) : "";
                        dialog[0] = ServiceLocator.getInstance().getLanguageProvider()
                                .createProgressDialog(context, message, cancelled -> d.dispose());
                        dialog[0].show();
                    })
                    .doFinally(() -> {
                        if (dialog[0] != null && dialog[0].isShowing()) {
                            dialog[0].dismiss();
                        }
                    });
        });
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return Single.defer(() -> upstream.toSingleDefault(Boolean.TRUE)).compose(new Cancelable<Boolean>(context, messageRes)).ignoreElement();
    }
}
