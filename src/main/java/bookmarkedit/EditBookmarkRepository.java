package bookmarkedit;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

import app.catalog.ArticleCollectionApi;
import app.reading2.Issue;
import collections.CollectionSelection;
import io.reactivex.rxjava3.core.Completable;

/**
 * What the bookmark dialog saves for pages of an issue (no article): the pages, put into the
 * collections the reader checks. collectionsJson, when not null, is the collection list already
 * loaded; collectionIds are the collections checked at first.
 */
public class EditBookmarkRepository {
    public final Service service;
    public final Issue issue;
    public final Set<Integer> pages;
    public final CollectionSelection selection;
    public final JsonElement collectionsJson;
    public final Set<String> collectionIds;

    public EditBookmarkRepository(Service service, Issue issue, Set<Integer> pages, CollectionSelection selection,
            JsonElement collectionsJson, Set<String> collectionIds) {
        this.service = service;
        this.issue = issue;
        this.pages = pages;
        this.selection = selection;
        this.collectionsJson = collectionsJson;
        this.collectionIds = collectionIds;
    }

    /**
     * Saves the pages as a page set of the issue in the given collections:
     * {"issue":..., "pages":[...], "collections":[{"id":...}]}.
     */
    public Completable save(Set<String> checkedIds) {
        JsonObject body = ArticleCollectionApi.buildCollectionsBody(checkedIds);
        body.addProperty("issue", issue != null ? issue.getIssueId() : null);
        JsonArray pageNumbers = new JsonArray();
        for (Integer page : pages) {
            pageNumbers.add(page);
        }
        body.add("pages", pageNumbers);
        ServiceRequest request = new ServiceRequest(service, "v1/pagesets/");
        request.setBody(body);
        return Completable.fromSingle(request.post());
    }
}
