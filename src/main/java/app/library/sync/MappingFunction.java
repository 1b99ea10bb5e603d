/*
 * Holds four RxJava mapping steps in one class, picked by kind; each constructor fixes kind
 * together with the captured target and flag. Kind 0 turns a Service into a Completable that runs
 * a LibraryTask sync on the io scheduler and ignores its errors. Kind 1 copies a feed page's
 * articles into a home feed's stories, at the end or at the front, and passes the page on. Kind 2
 * wraps a new numeric id in a Collection. Kind 3 builds a filtered, sorted Collection list from a
 * JSON array.
 */
package app.library.sync;

import app.collections.CollectionsRepository;
import feed.ArticleItem;
import feed.FeedItem;
import app.homefeed.BaseHomeFeed;
import app.sorting.CollectionComparators;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromAction;

public final class MappingFunction implements Function {

    public final Object target;
    public final boolean flag;

    public final int kind;

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                LibraryManager mLibraryManager = (LibraryManager) target;
                boolean z = flag;
                Service service = (Service) obj;
                // A null manager throws NullPointerException here, before any Completable is
                // built.
                if (mLibraryManager == null) {
                    throw null;
                }
                // onErrorComplete turns a failed sync into normal completion, so its error is not
                // passed downstream.
                return new CompletableFromAction(new LibraryTask(mLibraryManager, service, z)).subscribeOn(Schedulers.io()).onErrorComplete();
            }
            case 1: {
                BaseHomeFeed homeFeed = (BaseHomeFeed) target;
                boolean z = flag;
                List<FeedItem> items = (List) obj;
                if (homeFeed == null) {
                    throw null;
                }
                // Only ArticleItem entries add stories; other feed items are left out of stories,
                // and the page itself is still returned unchanged.
                List arrayList = new ArrayList();
                for (FeedItem item : items) {
                    if (item instanceof ArticleItem) {
                        arrayList.add(((ArticleItem) item).article);
                    }
                }
                // z true appends the articles after the existing stories; false inserts them at
                // the front in page order, so stories [c] plus page [a, b] give [a, b, c].
                if (z) {
                    homeFeed.stories.addAll(arrayList);
                } else {
                    homeFeed.stories.addAll(0, arrayList);
                }
                return items;
            }
            case 2: {
                String str = (String) target;
                boolean z = flag;
                Long l = (Long) obj;
                // The Long becomes the id as decimal text, so 42 gives "42"; the captured string
                // becomes the name, the flag becomes isPublic, and the type is always 2.
                Collection collection = new Collection();
                collection.id = String.valueOf(l);
                collection.name = str;
                collection.isPublic = z;
                collection.type = 2;
                return collection;
            }
            default: {
                CollectionsRepository homePageEvent = (CollectionsRepository) target;
                boolean z = flag;
                JsonArray asJsonArray = ((JsonElement) obj).getAsJsonArray();
                List linkedList = new LinkedList();
                for (int i2 = 0; i2 < asJsonArray.size(); i2++) {
                    Collection collection2 = new Collection(asJsonArray.get(i2).getAsJsonObject());
                    // A null selectedKeys counts as nothing selected.
                    boolean contains = homePageEvent.selectedKeys != null ? homePageEvent.selectedKeys.contains(collection2.key) : false;
                    // With z set, every collection is kept; otherwise only those of type 2,
                    // selected ones and defaults. selected is set only on kept collections.
                    if (z || collection2.type == 2 || contains || collection2.isDefault()) {
                        linkedList.add(collection2);
                        collection2.selected = contains;
                    }
                }
                // Collections.sort is stable, so the second sort by CollectionComparator sets the
                // final order, and DEFAULT_ORDER only orders its ties.
                Collections.sort(linkedList, CollectionComparators.DEFAULT_ORDER);
                Collections.sort(linkedList, new CollectionsRepository.CollectionComparator());
                return linkedList;
            }
        }
    }

    public MappingFunction(final LibraryManager libraryManager, final boolean z) {
        kind = 0;
        this.target = libraryManager;
        this.flag = z;
    }

    public MappingFunction(final BaseHomeFeed baseHomeFeed, final boolean z) {
        kind = 1;
        this.target = baseHomeFeed;
        this.flag = z;
    }

    public MappingFunction(final String str, final boolean z) {
        kind = 2;
        this.target = str;
        this.flag = z;
    }

    public MappingFunction(final CollectionsRepository homePageEvent, final boolean z) {
        kind = 3;
        this.target = homePageEvent;
        this.flag = z;
    }
}
