package auth;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * A sign-in step that tells the reader about the account it needs in an alert; the alert's OK
 * button runs the given listener (none just closes it).
 */
public class AuthorizationFragment extends Fragment {

    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener onOk) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .show();
    }
}
