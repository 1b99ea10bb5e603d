/*
 * Error half of the news digest update: it inverts the controller's shared newsDigestEnabled flag,
 * then makes the checkbox match that flag before telling the user.
 */
package accounts;

import android.widget.Toast;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.thanthi.dtnext.dtnextapplication.R;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A failed news digest update: the option flips back, its checkbox follows, and a network error
 * is shown.
 */
public final class SettingsErrorConsumer implements Consumer<Throwable> {
    public final AccountDetailsController controller;
    public final SettingsCheckBoxView checkBoxView;

    public SettingsErrorConsumer(AccountDetailsController controller, SettingsCheckBoxView checkBoxView) {
        this.controller = controller;
        this.checkBoxView = checkBoxView;
    }

    @Override
    public void accept(Throwable error) {
        // Inverting rather than setting a fixed value returns the flag to its previous value, e.g.
        // true goes back to false, when it held the value that failed.
        controller.newsDigestEnabled = !controller.newsDigestEnabled;
        checkBoxView.getCheckBox().setChecked(controller.newsDigestEnabled);
        error.printStackTrace();
        // The toast takes its context from rootView, so the screen's root view must still be set
        // when an error arrives.
        Toast.makeText(controller.rootView.getContext(), R.string.error_network_error, Toast.LENGTH_LONG).show();
    }
}
