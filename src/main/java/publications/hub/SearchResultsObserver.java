/*
 * On every emission, asks the search controller to redraw from the view model's current results
 * rather than from the emitted value.
 */
package publications.hub;

import androidx.lifecycle.Observer;

import app.core.Resource;

public final class SearchResultsObserver<T> implements Observer {
    public final PublicationsSearchController controller;

    public SearchResultsObserver(PublicationsSearchController publicationsSearchController) {
        this.controller = publicationsSearchController;
    }

    @Override
    public final void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        this.controller.showResultsForCurrentState();
    }
}
