/*
 * Builds a new repository on every get, chosen by the constructor used. An AppContextModule gives
 * an InterestsRepository, a MapperModule gives an IssueFetcher, and a HomefeedModule gives a
 * HomefeedRepository. The two wrapped providers are resolved before the module is null-checked, so
 * their side effects happen even when the module is null. The slot names do not match what each
 * kind reads from them.
 */
package app.di2;

import android.content.Context;

import app.account.IssueFetcher;
import app.config.RequestHelper;
import app.core.ServiceRepository;
import app.interests.InterestsRepository;
import app.xmlparse.ResponseMapper;
import datasource.DqDataSource;
import kotlin.jvm.internal.Intrinsics;
import homefeed.HomefeedRepository;
import homefeedmodule.HomefeedModule;
import mapping.MapperModule;
import newspapers.NewspaperMapper;
import javax.inject.Provider;

import java.util.Objects;

/**
 * RepositoryProvider — provides repository objects via Dagger.
 */
public final class RepositoryProvider implements Provider {
    public final int kind;
    public final Object module;
    public final Provider contextProvider;
    public final Provider mapperProvider;

    @Override
    public Object get() {
        switch (kind) {
            case 0: {
                AppContextModule module = (AppContextModule) this.module;
                Context context = (Context) contextProvider.get();
                // For kind 0, contextProvider must yield a Context and mapperProvider a
                // ServiceRepository.
                ServiceRepository serviceRepository = (ServiceRepository) mapperProvider.get();
                Objects.requireNonNull(module);
                return new InterestsRepository(context, serviceRepository);
            }
            case 1: {
                MapperModule module = (MapperModule) this.module;
                // For kind 1, contextProvider must yield a DqDataSource and mapperProvider a
                // ResponseMapper. A value of the wrong type fails at this cast with a
                // ClassCastException.
                DqDataSource dqDataSource = (DqDataSource) contextProvider.get();
                ResponseMapper mapper = (ResponseMapper) mapperProvider.get();
                Objects.requireNonNull(module);
                Intrinsics.checkNotNullParameter(dqDataSource, "dqDataSource");
                Intrinsics.checkNotNullParameter(mapper, "mapper");
                return new IssueFetcher(dqDataSource, mapper);
            }
            default: {
                HomefeedModule module = (HomefeedModule) this.module;
                // For kind 2 the slots carry a RequestHelper and a NewspaperMapper, and a null
                // from either throws at the checks below.
                RequestHelper requestHelper = (RequestHelper) contextProvider.get();
                NewspaperMapper mapper = (NewspaperMapper) mapperProvider.get();
                Objects.requireNonNull(module);
                Intrinsics.checkNotNullParameter(requestHelper, "requestHelper");
                Intrinsics.checkNotNullParameter(mapper, "mapper");
                return new HomefeedRepository(requestHelper, mapper);
            }
        }
    }

    public RepositoryProvider(AppContextModule module, Provider contextProvider, Provider mapperProvider) {
        kind = 0;
        this.module = module;
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }

    public RepositoryProvider(MapperModule module, Provider contextProvider, Provider mapperProvider) {
        kind = 1;
        this.module = module;
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }

    public RepositoryProvider(HomefeedModule module, Provider contextProvider, Provider mapperProvider) {
        kind = 2;
        this.module = module;
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
    }
}
