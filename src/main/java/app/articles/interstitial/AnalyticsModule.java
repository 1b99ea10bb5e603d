package app.articles.interstitial;

/**
 * Module of the analytics binding. It holds no state: ProviderFactory, given this module, answers
 * the ServiceLocator's CompositeAnalyticsTracker.
 */
public final class AnalyticsModule {
}
