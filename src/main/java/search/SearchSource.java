package search;

import app.config.RequestHelper;

/**
 * The search source MainComponent builds from its RequestHelper and hands to SearchViewModel.
 */
public final class SearchSource {
    public final RequestHelper client;

    public SearchSource(RequestHelper client) {
        this.client = client;
    }
}
