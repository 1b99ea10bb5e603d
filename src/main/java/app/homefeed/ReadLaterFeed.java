package app.homefeed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/**
 * BookmarkFeed for the read-later collection. isEnabled is false whatever flags are passed.
 */
public final class ReadLaterFeed extends BookmarkFeed {
    public ReadLaterFeed(Service service, String userId, Collection collection) {
        // Defaults both extra flags to false.
        super(service, userId, collection, false, false);
    }

    public ReadLaterFeed(Service service, String socialId, Collection collection, boolean isNext, boolean isArticleMarker) {
        super(service, socialId, collection, isNext, isArticleMarker);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
