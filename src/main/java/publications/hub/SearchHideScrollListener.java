/*
 * Hides the search keyboard whenever the hub list scrolls vertically, using the search view found
 * inside the owner's search layout.
 */
package publications.hub;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchView;
import com.thanthi.dtnext.dtnextapplication.R;

public final class SearchHideScrollListener extends RecyclerView.OnScrollListener {
    public final PublicationsHubController owner;

    public SearchHideScrollListener(PublicationsHubController owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scrolls with dy of 0, which are horizontal only, leave the keyboard alone.
        if (dy != 0) {
            LinearLayout view= owner.searchLayout;

            // The search layout or its search child may be missing; in either case nothing
            // happens.
            SearchView it= (view  != null) ? (SearchView) view.findViewById(R.id.search) : null;
            SearchView searchView = it;
            if (searchView != null) {
                searchView.hideKeyboard();
            }
        }
    }
}
