package newspapers;

import app.data.newspaper.ServiceResult;

/**
 * Built by ProviderFactory from the ServiceLocator's ServiceResult, which it keeps; the home feed
 * repository is built with it.
 */
public final class NewspaperMapper {
    public final ServiceResult newspaperProvider;

    public NewspaperMapper(ServiceResult newspaperProvider) {
        this.newspaperProvider = newspaperProvider;
    }
}
