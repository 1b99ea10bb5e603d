/*
 * Builds the app's current home feed from the account settings once, when the class is first
 * loaded, and keeps it in the static current field. No account mode gives an EmptyFeed, and a
 * collection id gives a cached BookmarkFeed of that collection. Otherwise an account id gives a
 * SocialProfileFeed, and failing that a cached LatestNewsFeed keyed by service id is used. Every
 * choice gets a TtsLanguageDecorator listener.
 */
package app.homefeed;

import android.content.Context;

import app.di2.ServiceLocator;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import deviceid.AppConfig;
import follow.FollowStatus;

import java.util.Objects;

public final class FeedHolder {

    public static final FeedHolder instance;

    public static BaseHomeFeed current;

    public static final BaseHomeFeed createCurrentFeed() {

        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        // With no current service requireNonNull throws, and since this runs from the static
        // initializer the failure happens during class initialization.
        Service service = serviceLocator.getReviewProvider().getCurrent();

        Objects.requireNonNull(service);

        AppConfig config = ServiceLocator.getInstance().getAppSettings();

        ServiceLocator contextLocator = ServiceLocator.getInstance();

        Context context = contextLocator.context;
        TtsLanguageDecorator ttsDecorator = new TtsLanguageDecorator(context);

        if(config.account.mode == AppConfig.Mode.None)
            setCurrentFeed(new EmptyFeed(service));
        else {
            if(config.account.collectionId.length() > 0) {
                AppConfig.Account account = config.account;
                String userId = account.accountId;
                String collectionId = account.collectionId;
                String collectionTitle = account.collectionName;

                Collection collection = new Collection();
                collection.id = collectionId;
                collection.name = collectionTitle;

                BookmarkFeed bookmarkFeed = new BookmarkFeed(service, userId, collection, true, false, 16);
                // The cache key is "collectionz_" plus the collection id, so each collection keeps
                // its own cached rows.
                setCurrentFeed(new CachedFeed<>(bookmarkFeed, "collectionz_" + config.account.collectionId));
            }
            else {
                if(config.account.accountId.length() > 0) {
                    String accountId = config.account.accountId;
                    FollowStatus status = new FollowStatus(accountId, null);
                    setCurrentFeed(new SocialProfileFeed(service, status, true));

                }
                else {
                    LatestNewsFeed source = new LatestNewsFeed(service);
                    // The cache key is "homefeed_" plus the service id, separate for each service.
                    String cacheFileName = "homefeed_" + service.id;
                    setCurrentFeed(new CachedFeed<>(source, cacheFileName));

                }
            }
        }

        // Added after setCurrentFeed, so the decorator attaches to whichever feed the branches
        // above chose.
        current.listeners.add(ttsDecorator);

        return current;
    }

    public static final void setCurrentFeed(BaseHomeFeed feed) {
        current = feed;
    }

    static {
        instance = null;
        // Runs at class load, so current is set before any caller can read it.
        current = createCurrentFeed();
    }
}
