/*
 * Click handler that tells the given OrderFragment's router to handle a back navigation.
 */
package app.home;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    public final void onClick(View view) {
        fragment.getRouter().handleBack();
    }

    public BackClickListener(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }

    public final OrderFragment fragment;
}
