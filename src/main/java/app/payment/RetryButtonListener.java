package app.payment;

import android.view.View;

/** The loading status view's retry button: the bundles load again. */
public final class RetryButtonListener implements View.OnClickListener {
    public final PaymentDialogFragment fragment;

    public RetryButtonListener(PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PaymentDialogFragment.requireViewModel(fragment).refresh();
    }
}
