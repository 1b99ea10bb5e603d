/*
 * Maps RxJava values for several feed, catalog and sign-in targets. Each constructor records the
 * target and a kind number based on the target's type, and apply switches on that kind to turn the
 * input into a result, often a Single for the next step of the chain. The input type depends on
 * the kind: a Boolean for kind 0, a list of services for kind 1, a JSON element for kinds 3, 6 and
 * 9. The feed kinds also update paging state held on their target, such as exhausted, offset or
 * token.
 */
package app.handlers;

import app.catalog.FavoriteManager;
import app.collections.ui.FeedAdapter;
import feeditems.EmptyFeedItem;
import feed.FeedItem;
import app.feeditems.ProfileItem;
import app.homefeed.AbstractFeedProvider;
import app.homefeed.BaseHomeFeed;
import app.homefeed.CategoryFeed;
import app.homefeed.ProfileFeed;
import app.homefeed.SocialProfileFeed;
import app.homefeed.SocialProfileFeed.SocialProfileParams;
import app.social.FeedPage;
import app.reading2.ArticleSet;
import app.signin.ExternalSystemsParser;
import catalog.CatalogListMerger;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.internal.operators.single.SingleError;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public final class MappingFunction implements Function {
    public final Object target;

    public MappingFunction(NewspaperView target) {
        this.kind = 0;  this.target = target;
    }

    public MappingFunction(Catalog target) {
        this.kind = 1;  this.target = target;
    }

    public MappingFunction(LibraryItem target) {
        this.kind = 2;  this.target = target;
    }

    public MappingFunction(CategoryFeed target) {
        this.kind = 3;  this.target = target;
    }

    public final int kind;

    public MappingFunction(BaseHomeFeed target) {
        this.kind = 4;  this.target = target;
    }

    public MappingFunction(ProfileFeed target) {
        this.kind = 5;  this.target = target;
    }

    public MappingFunction(SocialProfileFeed target) {
        this.kind = 6;  this.target = target;
    }

    public MappingFunction(FeedAdapter target) {
        this.kind = 8;  this.target = target;
    }

    public MappingFunction(AbstractFeedProvider target) {
        this.kind = 7;  this.target = target;
    }

    public MappingFunction(ExternalSystemsParser target) {
        this.kind = 9;  this.target = target;
    }

    @Override
    public Object apply(Object v) {
        switch (kind) {
            case 0: {
                NewspaperView view = (NewspaperView) target;
                Boolean success = (Boolean) v;
                // The service is looked up by the library item's service name, and the
                // subscription change runs on the io scheduler.
                return (new FavoriteManager()).updateSubscription(view.serviceManager.findByName(view.libraryItem.getServiceName()), view.selectedNewspaper, success).subscribeOn(Schedulers.io());
            }
            case 1: { // pair the services with their loaded catalog
                Catalog target2 = (Catalog) target;
                List services = (List) v;
                // A null list fails here with the message item is null rather than later inside
                // the zip.
                Objects.requireNonNull(services, "item is null");
                // Zip waits for both the given services and the loaded catalog, then
                // CatalogListMerger combines them into the result.
                return Single.zip(new SingleJust<>(services), target2.loadCatalog(services), new CatalogListMerger(target2, 1));
            }
            case 2: {
                LibraryItem libraryItem = (LibraryItem) target;
                String s = (String) v;
                ArticleSet articleSet = libraryItem.articleSet;
                // The article set, if one exists, is refreshed as a side effect; the string passes
                // through unchanged.
                if (articleSet != null) articleSet.refresh();
                return s;
            }
            case 3: { // next page of a category feed
                CategoryFeed target3 = (CategoryFeed) target;
                JsonElement jsonElement = (JsonElement) v;
                Single observableJust;
                // A JSON null ends paging with an empty page.
                if (jsonElement.isJsonNull()) {
                    target3.exhausted = true;
                    ArrayList arrayList = new ArrayList();
                    observableJust = new SingleJust(arrayList);
                } else {
                    JsonObject asJsonObject = jsonElement.getAsJsonObject();
                    if (asJsonObject.has("items") && asJsonObject.get("items").isJsonArray()) {
                        JsonArray asJsonArray = asJsonObject.get("items").getAsJsonArray();
                        if (asJsonArray.size() == 0) {
                            target3.exhausted = true;
                            ArrayList arrayList = new ArrayList();
                            List<FeedItem> list = target3.items;
                            // An empty items array also ends paging, adding one EmptyFeedItem
                            // placeholder unless the feed's last item already is one, so repeated
                            // empty pages do not stack placeholders.
                            if (list.isEmpty() || !(list.get(list.size() - 1) instanceof EmptyFeedItem)) {
                                arrayList.add(new EmptyFeedItem());
                            }
                            observableJust = new SingleJust(arrayList);
                        } else {
                            // The offset advances by the page size before the items load, e.g.
                            // from 20 to 30 for a page of 10 items.
                            target3.offset += asJsonArray.size();
                            observableJust = target3.loadItems(asJsonArray, new HashMap());
                        }
                    } else {
                        // A response without an items array is treated as an error and also stops
                        // further paging.
                        target3.exhausted = true;
                        observableJust = new SingleError(Functions.justSupplier(new IOException("Something went wrong")));
                    }
                }
                return observableJust;
            }
            case 4: {
                BaseHomeFeed target4 = (BaseHomeFeed) target;
                return target4.resolveMissingArticles((List) v);
            }
            case 5: {
                ProfileFeed target5 = (ProfileFeed) target;
                FeedPage profile = (FeedPage) v;
                // Marks the feed as using remote data before wrapping the profile page in a
                // ProfileItem.
                target5.useRemote = true;
                boolean isAuthor = profile.user.isAuthor;
                return new ProfileItem(profile);
            }
            case 6: { // next page of a social profile feed
                SocialProfileFeed target6 = (SocialProfileFeed) target;
                JsonElement element = (JsonElement) v;
                JsonObject asJsonObject = element.getAsJsonObject();
                if (asJsonObject.has("FeedItems")) {
                    JsonElement jsonElement = asJsonObject.get("FeedItems");
                    if (jsonElement.isJsonArray()) {
                        JsonArray asJsonArray = jsonElement.getAsJsonArray();
                        // Unlike the category feed, an empty page here always adds a placeholder,
                        // without checking the last item.
                        if (asJsonArray.size() == 0) {
                            target6.exhausted = true;
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(new EmptyFeedItem());
                            return new SingleJust(arrayList);
                        }
                        // The token is read only for a non-empty page, before its items are
                        // loaded.
                        target6.token = asJsonObject.get("Token").getAsString();
                        return target6.loadItems(asJsonArray, new SocialProfileParams(target6));
                    }
                }
                // Anything not shaped as an object with a FeedItems array ends in an IOException
                // error, without setting exhausted.
                return new SingleError(Functions.justSupplier(new IOException("Something went wrong")));
            }
            case 7: {
                BaseHomeFeed feed = (AbstractFeedProvider) target;
                List list = (List) v;
                // The new items go before the existing ones and are then passed on to resolve
                // missing articles; the same list is returned.
                feed.items.addAll(0, list);
                feed.resolveMissingArticles(list);
                return list;
            }
            case 8: {
                return ((FeedAdapter) target).createSource((List) v);
            }
            default: {
                ExternalSystemsParser target7 = (ExternalSystemsParser) target;
                JsonElement element = (JsonElement) v;
                JsonObject asJsonObject = element.getAsJsonObject();
                // The JSON must hold ui and signIn as nested objects and externalSystems as an
                // array inside them; only that array is parsed.
                return target7.parse(asJsonObject.getAsJsonObject("ui").getAsJsonObject("signIn").getAsJsonArray("externalSystems"));
            }
        }
    }
}
