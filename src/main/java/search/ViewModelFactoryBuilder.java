package search;

import ads.AdFramework;
import analytics.CompositeAnalyticsTracker;
import app.articles.interstitial.ArticlesViewModel;
import app.config.RequestHelper;
import appinfo.GeneralAppInfo;
import datasource.DqDataSource;

import javax.inject.Provider;

/**
 * One Provider for two bindings, chosen by kind: 0 builds a DqDataSource from the RequestHelper
 * and GeneralAppInfo providers, 1 an ArticlesViewModel from the analytics tracker and the ad
 * framework. Each get() builds a new object.
 */
public final class ViewModelFactoryBuilder implements Provider {
    public final int kind;
    public final Provider first;
    public final Provider second;

    public ViewModelFactoryBuilder(Provider first, Provider second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public static ViewModelFactoryBuilder ofSearchIndex(Provider<RequestHelper> requestHelperProvider,
                                                        Provider<GeneralAppInfo> generalAppInfoProvider) {
        return new ViewModelFactoryBuilder(requestHelperProvider, generalAppInfoProvider, 0);
    }

    public static ViewModelFactoryBuilder ofArticlesViewModel(Provider<CompositeAnalyticsTracker> analyticsProvider,
                                                              Provider<AdFramework> adFrameworkProvider) {
        return new ViewModelFactoryBuilder(analyticsProvider, adFrameworkProvider, 1);
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return new DqDataSource((RequestHelper) first.get(), (GeneralAppInfo) second.get());
            default:
                return new ArticlesViewModel((CompositeAnalyticsTracker) first.get(), (AdFramework) second.get());
        }
    }
}
