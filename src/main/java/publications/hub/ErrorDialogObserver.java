/*
 * Shows each non-null error message from the details view model in an alert. The alert comes from
 * the service locator's language provider and is titled with the error dialog string.
 */
package publications.hub;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.thanthi.dtnext.dtnextapplication.R;

import app.core.DialogHelper;
import app.di2.ServiceLocator;

public final class ErrorDialogObserver implements Observer {
    public final PublicationDetailsController fragment;

    public ErrorDialogObserver(PublicationDetailsController publicationDetailsController) {
        this.fragment = publicationDetailsController;
    }

    @Override
    public void onChanged(Object o) {
        String str = (String) o;
        if (str != null) {
            // Clearing the error before showing it means one message is shown once; the null that
            // follows is skipped by the check above.
            PublicationDetailsController.getViewModel(this.fragment).getErrorLiveData().setValue(null);
            ServiceLocator instance = ServiceLocator.getInstance();
            DialogHelper languageProvider = instance.getLanguageProvider();
            Activity activity = this.fragment.getActivity();
            Activity activity2 = this.fragment.getActivity();
            languageProvider.createAlert(activity, activity2.getString(R.string.error_dialog_title), str).show();
        }
    }
}
