/*
 * Services listener that ignores the reported list and calls the static
 * LibraryView.onServicesChanged for its owner.
 */
package app.core;

import java.util.List;

public final class RefreshConsumer implements ServiceReachability.ServicesListener {
    public final LibraryView owner;

    @Override
    public void accept(List<com.evsanor.pressreader.android.core.Service> obj) {
        List list = (List) obj;
        LibraryView.onServicesChanged(this.owner);
    }

    public RefreshConsumer(LibraryView owner) {
        this.owner = owner;
    }
}
