/*
 * Rx consumer that takes the request key from the external-auth chain and starts authorization
 * with it. It uses an auth presenter built for the fragment's activity and passes the device model
 * from the fragment's config. SuccessDismisser or ErrorDismisser closes the progress dialog it
 * holds when that authorization ends.
 */
package auth;

import android.app.Activity;
import android.app.AlertDialog;

import app.ads.DomainResolver;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Consumer;

public final class RequestKeyHandler<T> implements Consumer {
    public final AlertDialog dialog;
    public final PianoIdLoginFragment fragment;

    public RequestKeyHandler(AlertDialog dialog, PianoIdLoginFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        String key = (String) o;
        Activity activity = fragment.getActivity();
        // Throws if the fragment no longer has an activity when the key arrives.
        Intrinsics.checkNotNull(activity);
        DomainResolver.resolve("ServiceLocator.getInstance()")
                .createAuthPresenter(activity)
                .buildAuthorizationObservable(key, fragment.config.model)
                .subscribe(new SuccessDismisser<>(this), new ErrorDismisser<>(this));
    }
}
