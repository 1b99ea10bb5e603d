/*
 * Shows or hides the sign-in block of the controller's view according to a boolean, and wires the
 * sign-in action view to a SignInClickListener for the controller.
 */
package account.payment;

import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.thanthi.dtnext.dtnextapplication.R;

import ui.view.ViewUtils;

public final class SignInObserver<T> implements Observer<Boolean> {
    public final ManageServicesController retryListener;

    public SignInObserver(ManageServicesController retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void onChanged(Boolean bool) {
        Boolean bool2 = bool;
        // A null value changes nothing.
        if (bool2 != null) {
            boolean booleanValue = bool2.booleanValue();
            if (this.retryListener.getView() != null) {
                SettingsBlockView settingsBlockView = (SettingsBlockView) this.retryListener.getView().findViewById(R.id.sign_in_block);
                if (settingsBlockView != null) {
                    ViewUtils.setVisible(settingsBlockView, booleanValue);
                }
            }
            // The action view is looked up separately from the block, so it gets its listener even
            // when the block is hidden.
            FrameLayout frameLayout = this.retryListener.getView() != null ? (SettingsActionView) this.retryListener.getView().findViewById(R.id.sign_in_action_view) : null;
            if (frameLayout != null) {
                // Each non-null value replaces the previous listener with a new one.
                frameLayout.setOnClickListener(new SignInClickListener(this.retryListener));
            }
        }
    }
}
