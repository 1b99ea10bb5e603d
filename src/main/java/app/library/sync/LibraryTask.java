/*
 * Runs one of two deferred jobs as an RxJava Action, picked by kind, which is fixed by the
 * constructor used. Kind 0 asks a LibraryManager to sync one Service with the given flag;
 * MappingFunction builds these and runs them on the io scheduler. Kind 1 works on a LibraryItem:
 * with the flag set it ranks the item's articles by vote count, otherwise it replaces the item's
 * pages with the indexes of the given Page list. target and payload are untyped, so each
 * constructor must pair them to match the casts in run.
 */
package app.library.sync;

import app.di2.ServiceLocator;
import app.reading2.Article;
import app.reading2.Page;
import app.votes.ArticleVote;
import app.sync.records.VoteRecord;
import si.VoteStore;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LibraryTask implements Action {

    public final Object target;
    public final Object payload;
    public final boolean flag;
    /**
     * Set only by the constructors, 0 or 1; every non-zero value takes the default branch.
     */
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                LibraryManager mLibraryManager = (LibraryManager) target;
                boolean z = flag;
                Service service = (Service) payload;
                mLibraryManager.syncService(service, z);
                return;
            }
            default: {
                LibraryItem item = (LibraryItem) target;
                boolean z = flag;
                List items = (List) payload;
                if (z) {
                    // Votes are read only when the review provider knows the item's service and
                    // that service is not disabled; otherwise nothing changes.
                    Service reviewProvider = ServiceLocator.getInstance().getReviewProvider().findService(item.serviceId);
                    if (reviewProvider != null && !reviewProvider.disabled) {
                        List<VoteRecord> userVotes = VoteStore.getVotes(reviewProvider, 4);
                        // Count the votes per article id
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        for (VoteRecord record : userVotes) {
                            // Each record is cast to ArticleVote, so any other record type throws
                            // ClassCastException.
                            ArticleVote cursorVote = (ArticleVote) record;
                            if (hashMap.containsKey(cursorVote.getArticleId())) {
                                hashMap.put(cursorVote.getArticleId(), (hashMap.get(cursorVote.getArticleId()).intValue() + 1));
                            } else {
                                hashMap.put(cursorVote.getArticleId(), 1);
                            }
                        }
                        // Each article found gets its vote count as order; votes on ids a, a, b
                        // give article a order 2 and b order 1. Ids missing from the item's
                        // article set are skipped.
                        for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
                            Article article = item.articleSet.findArticle(entry.getKey());
                            if (article != null) {
                                article.order = entry.getValue();
                            }
                        }
                    }
                } else {
                    // Copies the Page indexes into an int array in list order, so pages with index
                    // 3, 1, 4 give {3, 1, 4}; an empty list passes an empty array.
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        arrayList.add(Integer.valueOf(((Page) it.next()).index));
                    }
                    int[] iArr = new int[arrayList.size()];
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        iArr[i2] = arrayList.get(i2).intValue();
                    }
                    item.updatePages(iArr);
                }
                return;
            }
        }
    }

    /**
     * Sync job: target is the LibraryManager and payload is the Service.
     */
    public LibraryTask(final LibraryManager mLibraryManager, final Service service, final boolean z) {
        kind = 0;
        this.target = mLibraryManager;
        this.payload = service;
        this.flag = z;
    }

    /**
     * Item job: target is the LibraryItem; payload is the Page list, read only when z is false.
     */
    public LibraryTask(final LibraryItem mLibraryItem, final boolean z, final List list) {
        kind = 1;
        this.target = mLibraryItem;
        this.flag = z;
        this.payload = list;
    }
}
