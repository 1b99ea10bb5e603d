package mapping;

/**
 * Module of the response mappers. It holds no state: ProviderFactory builds a ResponseMapper from
 * it, DataSourceProvider a DqDataSource and RepositoryProvider an IssueFetcher, each only
 * null-checking the module.
 */
public final class MapperModule {

    public MapperModule(int unused) {
    }
}
