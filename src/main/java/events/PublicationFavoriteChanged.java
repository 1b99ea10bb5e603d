package events;

import com.evsanor.pressreader.android.core.catalog.Publication;

/**
 * Posted when a publication was added to or removed from the favourites.
 */
public final class PublicationFavoriteChanged {
    public final Publication publication;

    public PublicationFavoriteChanged(Publication publication) {
        this.publication = publication;
    }
}
