package app.core;

import android.content.DialogInterface;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import app.navigation2.ActivityRegistry;

/**
 * The sign-in (kind 0) and sign-up (kind 1) buttons of OrderHelper's authorization dialog. They
 * share the dialog's ValueBox, so only the first click of its buttons or cancel acts: the order
 * stops and the sign-in or sign-up screen opens, carrying the get-issues result under the key the
 * issue view reads.
 */
public final class AuthClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final ValueBox handled;
    public final GetIssuesResponse response;
    public final int kind;

    public AuthClickListener(OrderHelper owner, ValueBox handled, GetIssuesResponse response, int kind) {
        this.owner = owner;
        this.handled = handled;
        this.response = response;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if ((Boolean) handled.value) {
            return;
        }
        handled.value = Boolean.TRUE;
        dialog.dismiss();
        owner.inProgress = false;
        if (owner.activity == null || owner.activity.isFinishing()) {
            return;
        }
        Bundle args = new Bundle();
        args.putParcelable("get_issues_result", response);
        if (kind == 0) {
            owner.navigation.openSignIn(ActivityRegistry.findRouter(owner.activity), args, true);
        } else {
            owner.navigation.openSignUp(ActivityRegistry.findRouter(owner.activity), args, true);
        }
    }
}
