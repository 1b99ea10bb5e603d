package app.publications.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evsanor.pressreader.android.publications.view.SearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchEditorActionListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Other actions than search return false and are left to default handling. The search
        // action is consumed after the keyboard is hidden.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        this.searchView.hideKeyboard();
        SearchView.SearchListener listener = this.searchView.getListener();
        if (listener != null) {
            listener.onSearchSubmitted();
        }
        return true;
    }
}
