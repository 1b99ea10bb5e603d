/*
 * Reloads the publications list with default arguments whenever the fragment's filter data
 * changes; the new value itself is not read.
 */
package publications.hub;

import androidx.lifecycle.Observer;

public final class FilterDataObserver<T> implements Observer {
    public final PublicationsFragment fragment;

    public FilterDataObserver(PublicationsFragment publicationsFragment) {
        this.fragment = publicationsFragment;
    }

    @Override
    public void onChanged(Object o) {
        PublicationsListController.reload$default(this.fragment, null, false, 2, null);
    }
}
