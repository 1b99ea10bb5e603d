/*
 * On every change of the fragment's items value, reloads the list with default arguments and then
 * redraws the content through refreshContent.
 */
package publications.hub;

import androidx.lifecycle.Observer;

public final class PublicationsStateObserver<T> implements Observer {
    public final PublicationsFragment fragment;

    public PublicationsStateObserver(PublicationsFragment publicationsFragment) {
        this.fragment = publicationsFragment;
    }

    @Override
    public void onChanged(Object o) {
        PublicationsListController.reload$default(this.fragment, null, false, 2, null);
        this.fragment.refreshContent();
    }
}
