/*
 * Rx consumer that, on each emission, finds the sign-in button in the held view and lets
 * MoreController restyle it.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class SignInStateConsumer<T> implements Consumer {
    public void accept(Object obj) {
        // Each emitted value must be a Boolean; otherwise this cast throws ClassCastException.
        Boolean bool = (Boolean) obj;
        MoreController moreController = this.viewModel;
        View signInButton = this.view.findViewById(R.id.sign_in_button);
        // Throws if the view has no sign-in button.
        Intrinsics.checkNotNullExpressionValue(signInButton, "view.findViewById(R.id.sign_in_button)");
        moreController.styleSignInButton((TextView) signInButton);
    }

    public SignInStateConsumer(MoreController moreController, View view) {
        this.viewModel = moreController;
        this.view = view;
    }

    public final MoreController viewModel;
    public final View view;
}
