/*
 * Touch hook for the search screen that hides the keyboard when a finger lifts while the search
 * field is focused.
 */
package publications.hub;

import android.view.MotionEvent;

import com.evsanor.pressreader.android.publications.view.SearchView;

import kotlin.jvm.internal.Intrinsics;
import publications.home.TouchListener;

public final class SearchTouchListener implements TouchListener {
    public final SearchController owner;

    public SearchTouchListener(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // Comparing with Boolean.TRUE treats a null focus value as not focused, and a null event
        // never hides the keyboard.
        if (Intrinsics.areEqual(SearchController.viewModelOf(owner).getSearchFocused().getValue(), Boolean.TRUE) && event != null && event.getAction() == MotionEvent.ACTION_UP) {
            SearchView view= owner.searchView;
            if (view != null) {
                view.hideKeyboard();
            }
        }
        // The result is false whatever happened, including when the keyboard was hidden.
        return false;
    }
}
