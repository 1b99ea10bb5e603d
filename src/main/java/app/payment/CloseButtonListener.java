package app.payment;

import android.view.View;

/** The bundles dialog's close button: the dialog goes away. */
public final class CloseButtonListener implements View.OnClickListener {
    public final PaymentDialogFragment fragment;

    public CloseButtonListener(PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.finish();
    }
}
