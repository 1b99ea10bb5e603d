package app.hub;

import app.catalog.ClientConfigService;
import app.services.ServiceLookup;
import com.evsanor.pressreader.android.core.Service;

public final class ClientConfigLoader2 implements yl.a_2 {
    public final SearchViewModel2 viewModel;

    public ClientConfigLoader2(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        Service service = ServiceLookup.getCurrent("ServiceLocator.getInstance()");
        // With no current service the current query stays unchanged.
        if (service != null) {
            SearchViewModel2 searchViewModel2 = viewModel;
            // The value obtained from getThumbnailUrl is cast to String and stored as the current
            // query.
            Object e = ClientConfigService.getThumbnailUrl(service).e();
            String s = (String) e;
            searchViewModel2.currentQuery = s;
        }
    }
}
