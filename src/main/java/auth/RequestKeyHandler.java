package auth;

import android.app.Activity;
import android.app.AlertDialog;

import app.ads.DomainResolver;

import e7.p_2;

import yl.e_2;

public final class RequestKeyHandler<T> implements e_2 {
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
        p_2.c(activity);
        DomainResolver.resolve("ServiceLocator.getInstance()")
                .create(activity)
                .buildAuthorizationObservable(key, fragment.config.model)
                .x(new SuccessDismisser<>(this), new ErrorDismisser<>(this));
    }
}
