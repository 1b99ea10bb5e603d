package subscriptions;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import app.ads.adapter.DispatchHolder;
import app.di2.ServiceLocator;
import app.reading2.Article;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

/**
 * The downloaded issues whose text can be searched. The downloader hands each finished item to
 * process() (through SearchTask) and calls remove() when it deletes the item's search files; a
 * deleted library document comes through onItemDeleted(). The search itself (fetchArticles)
 * reads issueIds.
 */
public class SubscriptionSource extends SubscriptionProvider {

    final LinkedHashSet<String> issueIds = new LinkedHashSet<>();

    /**
     * Takes in an item whose search index file is on disk; an item without one is left out.
     */
    @Override
    public void process(LibraryItem item) {
        if (item == null || item.getIssueId() == null) {
            return;
        }
        java.io.File index = item.getSearchIndexFile();
        if (index == null || !index.exists()) {
            return;
        }
        synchronized (issueIds) {
            issueIds.add(item.getIssueId());
        }
    }

    public void remove(LibraryItem item) {
        if (item == null || item.getIssueId() == null) {
            return;
        }
        synchronized (issueIds) {
            issueIds.remove(item.getIssueId());
        }
    }

    public void onItemDeleted(LibraryItem item) {
        remove(item);
    }

    /**
     * The articles of the searchable issues whose headline or text contains the search's query,
     * ignoring case, issue by issue in the order the issues were taken in. Issues no longer in the
     * library or whose articles are not loaded are passed over; an empty query finds nothing.
     */
    public List<Article> fetchArticles(DispatchHolder params) {
        List<Article> found = new ArrayList<>();
        String query = params.getQuery();
        if (query == null || query.trim().isEmpty()) {
            return found;
        }
        String needle = query.trim().toLowerCase(Locale.getDefault());
        List<String> ids;
        synchronized (issueIds) {
            ids = new ArrayList<>(issueIds);
        }
        LibraryManager library = ServiceLocator.getInstance().getLibraryProvider();
        for (String issueId : ids) {
            LibraryItem item = library.findItem(issueId);
            if (item == null || item.articleSet == null) {
                continue;
            }
            for (Article article : item.articleSet.getArticles()) {
                if (matches(article, needle)) {
                    found.add(article);
                }
            }
        }
        return found;
    }

    static boolean matches(Article article, String needle) {
        String headline = article.getPrimaryHeadline();
        if (headline != null && headline.toLowerCase(Locale.getDefault()).contains(needle)) {
            return true;
        }
        for (String line : article.collectTexts(false, true, false)) {
            if (line != null && line.toLowerCase(Locale.getDefault()).contains(needle)) {
                return true;
            }
        }
        return false;
    }
}
