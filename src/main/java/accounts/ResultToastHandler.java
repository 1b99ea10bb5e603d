/*
 * Consumer for subscription results on an AccountDetailsController. Kind 0 takes a Pair of
 * SubscriptionState and a SparseArray of pending registrations, stores both and redraws the
 * account views. Kinds 1 and 2 both toast the throwable's message. Any other kind shows the fixed
 * last_account_for_signin string.
 */
package accounts;

import android.util.SparseArray;
import android.widget.Toast;

import com.thanthi.dtnext.dtnextapplication.R;

import app.core.SubscriptionState;
import io.reactivex.rxjava3.functions.Consumer;

public final class ResultToastHandler implements Consumer {

    public final AccountDetailsController fReference;
    public final int kind;

    public ResultToastHandler(AccountDetailsController reference, int kind) {
        this.kind = kind;
        fReference = reference;
    }

    @Override
    public final void accept(Object payload) {
        switch (kind) {
            case 0:
                updateSubscription(payload);
                break;
            case 1:
                showError(payload);
                break;
            case 2:
                showError(payload);
                break;
            default:
                showLastAccountError(payload);
                break;
        }
    }

    private void updateSubscription(Object var) {
        androidx.core.util.Pair pair = (androidx.core.util.Pair) var;
        fReference.subscription = (SubscriptionState) pair.first;
        fReference.pendingRegistrations = (SparseArray) pair.second;
        fReference.refreshAccountViews();
    }

    /**
     * The payload is neither cast nor printed, so any value, including null, shows the same toast.
     */
    private void showLastAccountError(Object throwable) {
        Toast.makeText(fReference.getActivity(), R.string.last_account_for_signin, Toast.LENGTH_SHORT).show();
    }

    private void showError(Object throwable) {
        Throwable e = (Throwable) throwable;
        Toast.makeText(fReference.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
