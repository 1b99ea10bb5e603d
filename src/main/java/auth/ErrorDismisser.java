/*
 * Rx error consumer that closes the RequestKeyHandler's progress dialog when authorization fails;
 * the error is not inspected.
 */
package auth;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorDismisser<T> implements Consumer {
    public final RequestKeyHandler parent;

    public ErrorDismisser(RequestKeyHandler parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object throwable) {
        this.parent.dialog.dismiss();
    }
}
