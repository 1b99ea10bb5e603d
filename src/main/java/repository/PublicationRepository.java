package repository;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * Where the catalogue's publications are read from: the titles a filter picks.
 */
public interface PublicationRepository {

    /** The publications the filter picks, read off the main thread. */
    Single<List<Publication>> fetch(NewspaperFilter filter);
}
