/*
 * Rx success consumer that closes the RequestKeyHandler's progress dialog once authorization
 * emits, ignoring the emitted value.
 */
package auth;

import io.reactivex.rxjava3.functions.Consumer;

public final class SuccessDismisser<T> implements Consumer {
    public final RequestKeyHandler parent;

    public SuccessDismisser(RequestKeyHandler parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object service) {
        this.parent.dialog.dismiss();
    }
}
