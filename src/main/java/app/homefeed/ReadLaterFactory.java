/*
 * Builds the read-later feed: a ReadLaterFeed over a fixed "readlater" collection for the current
 * service's user. It is wrapped in a CachedFeed keyed by "collection_" plus the user id, with a
 * TtsLanguageDecorator that clears tags.
 */
package app.homefeed;

import android.content.Context;

import app.di2.ServiceLocator;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

public final class ReadLaterFactory {

    public static final BaseHomeFeed createReadLaterFeed() {

        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        Service ser = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // With no current service the user id stays null, and the cache key becomes
        // "collection_null".
        String userID=null;
        if (ser!=null)
        {
            userID = ser.getUserId();
        }


        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        Context context = serviceLocator.applicationContext;
        TtsLanguageDecorator ttsDecorator = new TtsLanguageDecorator(context);
        // Tags are actually cleared only when the app's generalInfo setting is off, as
        // TtsLanguageDecorator checks both flags.
        ttsDecorator.clearTags = true;

        Collection collection = new Collection();
        collection.id = "readlater";
        collection.name = "Read later";
        collection.type = 1;

        ReadLaterFeed feed = new ReadLaterFeed(service, userID, collection, true, true);
        BaseHomeFeed wrapper = new CachedFeed<>(feed, "collection_" + userID);
        wrapper.listeners.add(ttsDecorator);
        return wrapper;
    }
}
