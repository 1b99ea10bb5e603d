/*
 * Handles results for an AccountDetailsController as an RxJava consumer, with kind choosing one of
 * three behaviours. Kind 0 takes a Pair of two maps, keeps the first map's values as the social
 * accounts and the second map as the lookup by id, then redraws the account views. Kind 1 shows
 * the throwable's message in a short toast. Any other kind prints the stack trace and shows the
 * fixed last_account_for_signin string.
 */
package accounts;

import android.widget.Toast;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Map;
import io.reactivex.rxjava3.functions.Consumer;

public final class AccountResultHandler implements Consumer {

    public final AccountDetailsController fReference;
    public final int kind;

    public AccountResultHandler(AccountDetailsController reference, int kind) {
        this.kind = kind;
        fReference = reference;
    }

    @Override
    public final void accept(Object payload) {
        switch (kind) {
            case 0:
                updateSocialAccounts(payload);
                break;
            case 1:
                showError(payload);
                break;
            default:
                showLastAccountError(payload);
                break;
        }
    }

    private void updateSocialAccounts(Object var) {
        androidx.core.util.Pair pair = (androidx.core.util.Pair) var;
        // Only the values of the first map are kept, so its keys are dropped here.
        fReference.socialAccounts = ((Map) pair.first).values();
        fReference.socialAccountsById = (Map) pair.second;
        // The refresh runs after both fields are set, so the views never see one new map alongside
        // one old one.
        fReference.refreshAccountViews();
    }

    private void showError(Object throwable) {
        Throwable e = (Throwable) throwable;
        Toast.makeText(fReference.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void showLastAccountError(Object throwable) {
        Throwable e = (Throwable) throwable;
        e.printStackTrace();
        Toast.makeText(fReference.getActivity(), R.string.last_account_for_signin, Toast.LENGTH_SHORT).show();
    }
}
