/*
 * Shows each error message string it receives as an alert over the fragment's activity. The alert
 * is titled with the error dialog title and built through the dialog helper that the service
 * locator returns from getLanguageProvider.
 */
package app.home;

import android.app.Activity;

import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;
import app.core.DialogHelper;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorObserver<T> implements Consumer {

    public final OrderFragment fragment;

    @Override
    public void accept(Object o) {
        // The received string becomes the alert body unchanged.
        String it = (String) o;
        ServiceLocator	instance = ServiceLocator.getInstance();
        DialogHelper dialogHelper = instance.getLanguageProvider();
        Activity activity = fragment.getActivity();

        Activity activity2 = fragment.getActivity();
        dialogHelper.createAlert(activity, activity2.getString(R.string.error_dialog_title), it).show();
    }

    public ErrorObserver(OrderFragment fragment) {
        this.fragment = fragment;
    }
}
