/*
 * Each instance builds one kind of object from a single wrapped provider. get() reads the wrapped
 * value, casts it to the type its id expects and passes it to that object's constructor, creating
 * a new object on every call. Id 0 yields an AnalyticsTracker over a HotspotManager, and the
 * static factory fixes id 5 for ViewModelFactory.
 */
package analytics;

import app.catalog.ConnectivityChecker;
import app.catalog.ApiClient;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.core.ServiceRepository;

import java.util.Map;

import mi.ArticleCommentsLoader;
import mi.PostPublisher;

import app.di2.ViewModelFactory;

import app.reading.ReadingSink;

import catalog.NightEditionStorage;

import app.hotspot.HotspotManager;

import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import deviceid.AppConfig;

import votes.VoteStore;

import javax.inject.Provider;

/**
 * Provider that builds one of several dependencies; {@link #id} selects which one.
 */
public final class FeatureProvider implements Provider {
    public final int id;
    /**
     * The field's type matches only id 0; other ids hold a provider of another type and rely on
     * the casts in get().
     */
    public final Provider<HotspotManager> provider;

    /**
     * Every branch stores the same provider, so id only matters later in get(); the caller must
     * pair each id with a provider of the matching type.
     */
    public FeatureProvider(Provider provider, int id) {
        this.id = id;
        switch (id) {
            case 1:
                this.provider = provider;
                return;
            case 2:
                this.provider = provider;
                return;
            case 3:
                this.provider = provider;
                return;
            case 4:
                this.provider = provider;
                return;
            case 5:
                this.provider = provider;
                return;
            case 6:
                this.provider = provider;
                return;
            case 7:
                this.provider = provider;
                return;
            default:
                this.provider = provider;
                return;
        }
    }

    /**
     * Id 5 wraps the ViewModel provider map, which get() hands to a new ViewModelFactory.
     */
    public static FeatureProvider ofViewModelProviders(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> feature_20) {
        return new FeatureProvider(feature_20, 5);
    }

    @Override
    public Object get() {
        // Ids 0 through 6 each have a case; any other id, including 7, falls to the default and
        // builds a VoteStore from a PostPublisher.
        switch (id) {
            case 0:
                {
                    HotspotManager hotspotManager = provider.get();
                    return new AnalyticsTracker(hotspotManager);
                }
            case 1:
                {
                    // The cast happens at runtime, so a provider of the wrong type for this id
                    // throws ClassCastException here rather than at construction.
                    ApiClient apiClient = (ApiClient) (Object) provider.get();
                    return new ReadingSink(apiClient);
                }
            case 2:
                {
                    Context context = (Context) (Object) provider.get();
                    return new NightEditionStorage(context);
                }
            case 3:
                {
                    ServiceRepository serviceRepository = (ServiceRepository) (Object) provider.get();
                    return new LibraryManager(serviceRepository);
                }
            case 4:
                {
                    AppConfig appConfig = (AppConfig) (Object) provider.get();
                    return new ConnectivityChecker(appConfig);
                }
            case 5:
                {
                    Map map = (Map) (Object) provider.get();
                    return new ViewModelFactory(map);
                }
            case 6:
                {
                    ServiceRepository serviceRepository = (ServiceRepository) (Object) provider.get();
                    return new ArticleCommentsLoader(serviceRepository);
                }
            default:
                {
                    PostPublisher postPublisher = (PostPublisher) (Object) provider.get();
                    return new VoteStore(postPublisher);
                }
        }
    }
}
