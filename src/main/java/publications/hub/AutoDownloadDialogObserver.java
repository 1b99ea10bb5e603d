/*
 * Watches a Boolean live value on the details controller's view model. When a non-null value
 * arrives, it clears that value and shows an auto-download alert whose buttons go to the confirm
 * and cancel listeners.
 */
package publications.hub;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import androidx.lifecycle.Observer;

import com.thanthi.dtnext.dtnextapplication.R;

public final class AutoDownloadDialogObserver implements Observer {
    public final PublicationDetailsController fragment;

    public AutoDownloadDialogObserver(PublicationDetailsController publicationDetailsController) {
        this.fragment = publicationDetailsController;
    }

    @Override
    public void onChanged(Object o) {
        Object obj = (Boolean) o;
        if (obj != null) {
            // Resetting the value to null before showing the dialog means each posted value
            // produces one dialog; the null that follows is skipped by the check above.
            PublicationDetailsController.getViewModel(this.fragment).getAutoDownloadLiveData().setValue(null);
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this.fragment.getActivity(), R.style.Theme_Pressreader_Info_Dialog_Alert);
            new AlertDialog.Builder(contextThemeWrapper).setTitle(R.string.auto_download).setMessage(R.string.new_issues_will_be_automatically_downloaded).setPositiveButton(R.string.include_supplements, new AutoDownloadConfirmListener(this)).setNegativeButton(R.string.maybe_later, new AutoDownloadCancelListener(this)).show();
        }
    }
}
