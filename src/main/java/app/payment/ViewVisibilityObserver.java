/*
 * Hides the fragment's sign-in text while the observed flag is true and shows it otherwise, so
 * false or null make it VISIBLE; nothing happens when the text view is absent.
 */
package app.payment;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class ViewVisibilityObserver<T> implements Observer {
    public final PaymentDialogFragment fragment;

    public ViewVisibilityObserver(PaymentDialogFragment paymentDialogFragment) {
        this.fragment = paymentDialogFragment;
    }

    @Override
    public void onChanged(Object t) {
        Boolean bool = (Boolean) t;
        TextView textView = this.fragment.signInText;
        if (textView != null) {
            // INVISIBLE keeps the view's layout space, so surrounding views do not shift when it
            // is hidden.
            textView.setVisibility((bool != null && bool.equals(Boolean.TRUE)) ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
