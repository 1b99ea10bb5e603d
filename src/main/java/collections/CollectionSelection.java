package collections;

import com.evsanor.pressreader.android.core.Service;

import java.util.Set;

/**
 * Collections the reader picked, on the service whose account holds them.
 */
public class CollectionSelection {
    public final Service service;
    public final Set<ArticleCollection> collections;

    public CollectionSelection(Service service, Set<ArticleCollection> collections) {
        this.service = service;
        this.collections = collections;
    }
}
