/*
 * Shows each non-empty message from a SearchController's view model as a long toast, then sets the
 * view model's toast message to null so the same message is not shown again.
 */
package publications.hub;

import android.widget.Toast;

import androidx.lifecycle.Observer;

public final class ToastOnMessageObserver<T> implements Observer {
    @Override
    public void onChanged(Object it) {
        String message = (String) it;
        if (message != null && message.length() != 0) {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
            SearchController.viewModelOf(fragment).getToastMessage().setValue(null);
        }

    }

    public ToastOnMessageObserver(SearchController requestController) {
        this.fragment = requestController;
    }

    public final SearchController fragment;
}
