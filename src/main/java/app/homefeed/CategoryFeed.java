/*
 * Feed of items for one home feed category, optionally narrowed to a locale and paged by a numeric
 * offset. The constructor takes the title, locale and id from the given section and builds a
 * display name that adds the locale's country. loadFromNetwork either re-emits the items already
 * held or requests the next 20 from the category endpoint. addFeedItems decides between appending
 * a page and moving the offset, so the two methods together step through the list. Fetched results
 * pass through MappingFunction and then ResultMapper, each given this feed.
 */
package app.homefeed;

import android.text.TextUtils;

import app.analytics.ResultMapper;
import app.catalog.HomefeedApi;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import app.di2.MainComponent;
import app.di2.ServiceLocator;
import feed.FeedItem;
import app.handlers.MappingFunction;
import articlepreview.ArticlePreviewLayoutManager;
import app.tasks2.ServiceHelper;

import java.util.List;
import java.util.Locale;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Observable;

public class CategoryFeed
        extends TokenFeed {
    public final String categoryId;
    public final String locale;
    public final String countryName;
    public final String displayName;
    public final String sectionId;
    /**
     * Position of the next page to request; only addFeedItems moves it.
     */
    public int offset;
    public ArticlePreviewLayoutManager sourceCache;
    public HomeFeedSection section;

    public CategoryFeed(Service service, HomeFeedSection section, String categoryId) {
        super(service);
        String name = section.title;
        String locale = section.locale;
        String id = section.id;

        this.sourceCache = ServiceLocator.getInstance().rootComponent.httpClientProvider.get();
        this.categoryId = categoryId;
        this.locale = locale;
        String countryName = null;
        if (locale != null) {
            // Example: "fr-CA" splits into language fr and country CA, and that country's display
            // name, in the device's default locale, is appended to the title. A plain "fr" has one
            // part and leaves both the title and countryName unchanged.
            String[] languageCountry = locale.split("-");
            if (languageCountry.length > 1) {
                countryName = new Locale(languageCountry[0], languageCountry[1]).getDisplayCountry();
                name += "" + countryName;
            }
        }

        this.displayName = name;
        this.countryName = countryName;
        this.sectionId = id;

        this.section = section;
    }

    @Override
    public void addFeedItems(List<FeedItem> feedItemList) {
        // When the offset has caught up with the held items, the page is new and is appended.
        // Otherwise the held list was re-emitted, so the offset jumps to its end; for example,
        // offset 0 with 20 items held sets the offset to 20.
        if (offset >= items.size()) {
            items.addAll(feedItemList);
        } else {
            offset = items.size();
        }
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        Single response;
        // Held items not yet passed by the offset are emitted again instead of being fetched. Once
        // the offset is 20 with 20 items held, the next page is requested from offset 20.
        if (offset < items.size()) {
            response = Single.just(items);
        } else {
            int offset = this.offset;
            String categoryId = this.categoryId;
            String locale = this.locale;
            Object api = HomefeedApi.INSTANCE;
            // An empty or null locale selects the path without the locales segment.
            String path = TextUtils.isEmpty(locale)
                ? String.format("v1/categories/%s/feed/items", categoryId)
                : String.format("v1/categories/%s/locales/%s/feed/items", categoryId, locale);
            ServiceRequest request = new ServiceRequest(ServiceHelper.getService(), path);
            String limit = String.valueOf(20);
            request.uriBuilder.appendQueryParameter("limit", limit == null ? "" : limit);
            String start = String.valueOf(offset);
            request.uriBuilder.appendQueryParameter("offset", start == null ? "" : start);
            String articleFields = Integer.toString(3439);
            request.uriBuilder.appendQueryParameter("articleFields", articleFields != null ? articleFields : "");
            // A failed request is resubscribed up to three times before the error goes downstream.
            response = request.execute()
                .retry(3L)
                .observeOn(Schedulers.computation())
                .flatMap(new MappingFunction(this));
        }

        return response
            .flatMap(new ResultMapper(this))
            .toObservable();
    }

    @Override
    public Observable<List<FeedItem>> resolveMissingArticles(List<FeedItem> items) {
        // Missing articles resolve through the parent feed first; that result and the original
        // list then go to ItemListMapper.
        return super.resolveMissingArticles(items)
            .flatMap(new ItemListMapper(this, items));
    }

    @Override
    public String getFeedName() {
        return "categories";
    }

    public Boolean hasSectionId() {
        // Boxed result that is true whenever the section supplied an id.
        return sectionId != null;
    }

    /** Whether the feed lists one interest (a tag the reader picked): its section was built from a tag. */
    public boolean isInterest() {
        return section != null && section.type == HomeFeedSection.TYPE_TAG;
    }

    /** The id of the interest (its tag) the feed lists, or null when it isn't an interest. */
    public String getInterestId() {
        return isInterest() ? section.id : null;
    }

    /** The section's subtitle, shown under its title; null when it has none. */
    public String getSubtitle() {
        return section != null ? section.subtitle : null;
    }

    /** The home feed section the feed shows. */
    public HomeFeedSection getHomeFeedCategory() {
        return section;
    }
}
