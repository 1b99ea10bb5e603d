/*
 * Background sign-out for an AccountDetailsController. On a worker thread it deauthorizes the
 * account service and registers the device again using the service name and user name. Back on the
 * main thread, it tells the parent host that the user signed out, unless the controller is
 * finishing.
 */
package accounts;

import android.os.AsyncTask;

import app.di2.ServiceLocator;

public class ServiceRefreshTask extends AsyncTask<Void, Void, Void>
{
    public final AccountDetailsController controller;
    
    public ServiceRefreshTask(final AccountDetailsController controller) {
        this.controller = controller;
    }

    @Override
    public Void doInBackground(Void... params) {
        // Any exception is printed and swallowed, so onPostExecute still runs and reports the
        // sign-out even if deauthorizing or registering failed.
        try {
            ServiceLocator.getInstance().getLoginProvider().deauthorize(controller.accountService, false);
            ServiceLocator.getInstance().getLoginProvider().registerDevice(controller.accountService.name, controller.accountService.getUserName());
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }
    
    @Override
    public void onPostExecute(final Void result) {
        // The parent must be an AccountDetailsHost, because the cast below is not checked.
        if (!controller.isFinishing()) {
            ((AccountDetailsController.AccountDetailsHost) controller.getParentController()).onSignedOut();
        }
    }
}
