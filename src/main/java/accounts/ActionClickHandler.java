/*
 * Click listener for an AccountDetailsController whose kind selects the action: 0 forwards to the
 * presenter's primary click, 1 asks the parent controller to remove the current service, and any
 * other value signs out. Sign-out shows a progress dialog and then runs a ServiceRefreshTask on
 * the shared thread pool, so deauthorizing happens off the main thread and the host is told when
 * it finishes.
 */
package accounts;

import android.os.AsyncTask;
import android.view.View;

import com.bluelinelabs.conductor.Controller;

public final class ActionClickHandler implements View.OnClickListener {

    public final AccountDetailsController fReference;
    public final int kind;

    public ActionClickHandler(AccountDetailsController reference, int kind) {
        this.kind = kind;
        fReference = reference;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                onPrimaryClick(view);
                break;
            case 1:
                removeService(view);
                break;
            default:
                signOut(view);
                break;
        }
    }

    private void signOut(View clickedView) {
        fReference.showDialogProgress();
        final ServiceRefreshTask task = new ServiceRefreshTask(fReference);
        // The progress dialog is shown before the task starts, so it is already visible while the
        // task runs.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    private void onPrimaryClick(View clickedView) {
        fReference.presenter.onPrimaryClick();
    }

    private void removeService(View clickedView) {
        // With no service, or a parent that is not an AccountDetailsHost, the click does nothing.
        if (fReference.service != null) {
            final Controller parentController = fReference.getParentController();
            if (parentController instanceof AccountDetailsController.AccountDetailsHost) {
                ((AccountDetailsController.AccountDetailsHost) parentController).onServiceRemoved(fReference.service);
            }
        }
    }
}
