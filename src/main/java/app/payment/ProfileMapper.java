package app.payment;

import android.app.Activity;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import app.core.OrderHelper;
import app.receipts.IssueHubDelegate;

/** The order the bundles dialog placed (OrderNewspaper): once the service answers it, the dialog closes. */
public final class ProfileMapper implements OrderHelper.ResponseListener {
    public final PaymentDialogFragment fragment;
    public final IssueHubDelegate.Action.OrderNewspaper order;

    public ProfileMapper(PaymentDialogFragment fragment, IssueHubDelegate.Action.OrderNewspaper order) {
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    public void onResponse(GetIssuesResponse response) {
        fragment.finish(Activity.RESULT_OK, null);
    }

    /** The order helper tells its own message; the dialog stays. */
    @Override
    public void onError(GetIssuesResponse response) {
    }
}
