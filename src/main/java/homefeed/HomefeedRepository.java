package homefeed;

import app.config.RequestHelper;
import newspapers.NewspaperMapper;

/**
 * Built by RepositoryProvider from the RequestHelper and the NewspaperMapper, which it keeps.
 */
public final class HomefeedRepository {
    public final RequestHelper requestHelper;
    public final NewspaperMapper mapper;

    public HomefeedRepository(RequestHelper requestHelper, NewspaperMapper mapper) {
        this.requestHelper = requestHelper;
        this.mapper = mapper;
    }
}
