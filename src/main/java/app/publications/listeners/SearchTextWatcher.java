/*
 * Reacts to each finished edit of the search field. It shows the close button only when the text
 * is non-empty and the progress indicator is not visible, reports the new text to the search
 * listener if one is set, and then refreshes the search view's state. The before and on-change
 * callbacks do nothing.
 */
package app.publications.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.evsanor.pressreader.android.publications.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchView searchView;

    public SearchTextWatcher(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String term = String.valueOf(s);
        ImageView imageView = this.searchView.searchClose;
        // GONE is the starting value, and only the non-empty, not-in-progress case switches it to
        // VISIBLE; for example, "ab" with the indicator gone shows the button, and "ab" with the
        // indicator visible hides it.
        int i = View.GONE;
        if (imageView != null) {
            boolean empty = term.length() == 0;
            // the close button stays hidden for empty text or while a search is in progress
            if (!empty) {
                View view = this.searchView.progressIndicator;
                if (view != null) {
                    if (!(view.getVisibility() == View.VISIBLE)) {
                        i = View.VISIBLE;
                    }
                } else {
                    // Non-empty text before progressIndicator is set throws, while empty text
                    // never reads the indicator.
                    Intrinsics.throwUninitializedPropertyAccessException("progressIndicator");
                    throw null;
                }
            }
            // The button's visibility is settled before the listener runs, and the state refresh
            // runs last.
            imageView.setVisibility(i);
            SearchView.SearchListener listener = this.searchView.getListener();
            if (listener != null) {
                listener.onSearchTextChanged(term);
            }
            SearchView.updateSearchState$default(this.searchView);
            return;
        }
        // If searchClose is unset the method throws, and then neither the listener nor the state
        // refresh runs.
        Intrinsics.throwUninitializedPropertyAccessException("searchClose");
        throw null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
