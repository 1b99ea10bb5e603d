/*
 * Callbacks for search interactions: tab clicks, see-all links, item clicks and result loads.
 * AnalyticsTracker logs each one as a PR_Search_ line, writing boolean and count arguments as
 * plain values.
 */
package analytics;

public interface SearchEventListener {
    void onSearchArticleTabClick();

    void onSearchArticleSeeAllClick();

    void onSearchArticleClick(final boolean isFavoritePublication);

    void onSearchResults();

    void onSearchInterestTabClick();

    void onSearchHistoryTermClick();

    void onSearchArticleLoaded(final int resultsCount, final boolean isPremiumArticle);

    void onSearchPublicationTabClick();

    void onSearchInterestSeeAllClick();

    void onSearchInterestClick(final boolean isFavoritePublication);

    void onSearchPublicationClick(final boolean isFavoritePublication);

    void onSearchPublicationSeeAllClick();
}
