/*
 * Callable whose result depends on the constructor that built it; the kind numbers do not follow
 * constructor order. Two kinds send a named XML request to a Service and return the list that the
 * SAX listeners fill while execute parses the response. The other kinds return a document load, a
 * newspaper query for one catalog id, an item activation or a static Appboy call.
 */
package app.tasks2;

import android.sax.Element;

import com.appboy.Appboy;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.account.tasks.DeviceAuthPresenter;
import app.account.tasks.XmlListParser;
import app.di2.ServiceLocator;
import app.reading2.TextElementCallback;
import app.library.sync.MyLibraryItemDownloader;
import catalog.NewspaperFilters;

public final class ResultCallable implements Callable {

    /**
     * 0 is Appboy, 1 the newspaper view listener, 2 the device auth presenter, 3 the catalog, 4
     * the library downloader and 5 the service; call() casts target according to this code.
     */
    public final int kind;
    public final Object target;

    public ResultCallable(Appboy target) {
        kind = 0;
        this.target = target;
    }

    public ResultCallable(Catalog target) {
        kind = 3;
        this.target = target;
    }

    public ResultCallable(DeviceAuthPresenter target) {
        kind = 2;
        this.target = target;
    }

    public ResultCallable(MyLibraryItemDownloader target) {
        kind = 4;
        this.target = target;
    }

    public ResultCallable(NewspaperView.Listener target) {
        kind = 1;
        this.target = target;
    }

    public ResultCallable(Service target) {
        kind = 5;
        this.target = target;
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0: {
                return Appboy.o((Appboy) target);
            }

            case 1: {
                // Reaches the enclosing view through the listener's this$0 and returns its
                // document loader's load() result.
                return ((NewspaperView.Listener) target).this$0.documentLoader.load();
            }

            case 2: {
                DeviceAuthPresenter auth = (DeviceAuthPresenter) target;
                DeviceAuthorizationManager manager = auth.authorizationManager;
                Service service = auth.settings.getCurrent();
                Objects.requireNonNull(manager);
                // The listener is attached to the activation element before execute, and the list
                // is returned right after, so it holds whatever was parsed during that call.
                XmlRequest request = new XmlRequest("get-activations", false, false);
                Element activation = request.root.getChild("activation");
                ArrayList mAuthorizations = new ArrayList<>();
                // every activation element of the response is added to the list
                activation.setStartElementListener(new XmlListParser(mAuthorizations, 0));
                request.execute(service, null, 30000);
                return mAuthorizations;
            }

            case 3: {
                Catalog lookup = (Catalog) target;
                Objects.requireNonNull(lookup);
                // Starts from the all-newspapers filter, narrows it to this catalog's identifier
                // and limits the query to seven columns; null is passed as the second argument to
                // getNewspapers.
                NewspaperFilter filter = NewspaperFilters.createAllFilter();
                filter.setId(lookup.identifier);
                filter.setColumns(new String[]{"cid", "date_activated", "date_latest", "expunge_version", "layout_version", "radio_disabled", "issue_version"});
                return ServiceLocator.getInstance().getNewspaperProvider().getNewspapers(filter, null);
            }

            case 4: {
                // Returns the result of activate(false) as it is.
                return ((MyLibraryItemDownloader) target).activate(false);
            }

            default: {
                Service service = (Service) target;
                ArrayList mAuthorized = new ArrayList<>();
                XmlRequest request = new XmlRequest("get-user-bundles-titles", false, false);
                // The text of each cid under titles is handed to a TextElementCallback that holds
                // the returned list.
                request.root.getChild("titles").getChild("cid").setEndTextElementListener(new TextElementCallback(mAuthorized));
                request.execute(service, null, 30000);
                return mAuthorized;
            }
        }
    }
}
