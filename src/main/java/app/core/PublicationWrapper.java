package app.core;

import com.evsanor.pressreader.android.core.catalog.Publication;

import core.ValueHolder;

/**
 * A newspaper result that may hold no publication, as the details screen loads it: the holder
 * that NewspaperMerger fills with the masthead and FavoriteStatusConsumer reads. publication and
 * value are the same object.
 */
public class PublicationWrapper extends ValueHolder<Publication> {

    /** The loaded publication, or null when the catalog has none for the cid. */
    public final Publication publication;

    public PublicationWrapper(Publication publication) {
        super(publication);
        this.publication = publication;
    }
}
