package com.evsanor.pressreader.android.core.catalog;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import bus.EventBus;
import catalog.CatalogTask;
import app.di2.ServiceLocator;
import catalog.Category;
import events.CatalogUpdatedEvent;
import events.ServiceChangedEvent;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import xml.XmlNode;

/**
 * The catalogue of one service: the titles it lists and their categories, as the service sends
 * them (get-titles). CatalogCache keeps one per service. load() reads the catalogue on the
 * calling thread; update() refreshes it in the background and posts a ServiceChangedEvent with
 * the titles when it is done. A released catalogue (its service was removed) no longer loads.
 */
public class Catalog {

    /** How long a failed update waits before it is tried again, in milliseconds. */
    static final long RETRY_DELAY = 60000L;

    public final Service service;
    /** The key of this catalogue's queries and saved state: "catalog." and the service id. */
    public final String identifier;

    public volatile boolean loadInProgress;
    public volatile boolean updateInProgress;
    /** Set when update() is called during an update: another one runs when this one ends. */
    public volatile boolean updatePending;
    public volatile boolean released;
    /** The update that is running, or null. */
    public Disposable updateRequest;

    private volatile List<Publication> items = Collections.emptyList();
    private volatile List<Category> categories = Collections.emptyList();
    private volatile boolean loaded;
    private volatile String language;

    public Catalog(Service service) {
        this.service = service;
        this.identifier = "catalog." + service.id;
    }

    /**
     * Reads the catalogue from the service on the calling thread and keeps it. Returns the titles;
     * an empty list when the catalogue is released or the service can't be reached.
     */
    public List<Publication> load() {
        if (released) {
            return Collections.emptyList();
        }
        loadInProgress = true;
        try {
            List<Publication> loadedItems = loadCatalog(Collections.singletonList(service)).blockingGet();
            updateItems(loadedItems);
            onServicesLoaded(Collections.singletonList(service));
            return loadedItems;
        } catch (RuntimeException e) {
            loadInProgress = false;
            return Collections.emptyList();
        }
    }

    /** Fetches the catalogue again from the service. */
    public void refresh() {
        if (!released) {
            update();
        }
    }

    /**
     * Brings the catalogue up to date when it is asked for: with loadData the service is asked
     * again; without it, a catalogue that was never read is read in the background.
     */
    public void reload(boolean loadData) {
        if (released) {
            return;
        }
        if (loadData) {
            refresh();
        } else if (!loaded && !loadInProgress) {
            loadInProgress = true;
            Schedulers.io().scheduleDirect(new CatalogTask(this, 0));
        }
    }

    /**
     * Refreshes the catalogue in the background. A call during an update runs another update
     * after it. When the last one ends, listeners get a ServiceChangedEvent with the titles and a
     * CatalogUpdatedEvent; a failure is tried again a minute later.
     */
    public synchronized void update() {
        if (released) {
            return;
        }
        if (updateInProgress) {
            updatePending = true;
            return;
        }
        updateInProgress = true;
        updatePending = false;
        updateRequest = loadCatalog(Collections.singletonList(service))
                .flatMap(this::update)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onUpdated, this::onUpdateFailed);
    }

    /** Takes the titles an update fetched and passes them on. */
    public Single<List<Publication>> update(List<Publication> fetched) {
        updateItems(fetched);
        return Single.just(fetched);
    }

    private synchronized void onUpdated(List<Publication> fetched) {
        updateInProgress = false;
        if (updatePending) {
            update();
            return;
        }
        updateRequest = null;
        EventBus.instance.post(new ServiceChangedEvent(this, fetched));
        EventBus.instance.post(new CatalogUpdatedEvent(this));
    }

    private synchronized void onUpdateFailed(Throwable error) {
        updateInProgress = false;
        loadInProgress = false;
        updateRequest = null;
        if (!released) {
            Schedulers.io().scheduleDirect(new CatalogTask(this, 1), RETRY_DELAY, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** The titles of the given services, in the order the services list them. */
    public Single<List<Publication>> loadCatalog(List<Service> services) {
        return Single.fromCallable(() -> {
            List<Publication> result = new ArrayList<>();
            for (Service source : services) {
                result.addAll(fetchTitles(source));
            }
            return result;
        });
    }

    /**
     * Called when the catalogue of the services has been read: the load is over, and listeners
     * waiting for this catalogue get its titles.
     */
    public void onServicesLoaded(List<Service> services) {
        loadInProgress = false;
        EventBus.instance.post(new ServiceChangedEvent(this, items));
        EventBus.instance.post(new CatalogUpdatedEvent(this));
    }

    /**
     * Replaces the titles, and the categories they fall into, with the given ones, and stores the
     * titles for the newspaper provider.
     */
    public void updateItems(List<Publication> newItems) {
        ServiceLocator.getInstance().getNewspaperProvider().saveNewspapers(service, newItems);
        List<Category> newCategories = new ArrayList<>();
        for (Publication publication : newItems) {
            if (publication.category != null) {
                String name = publication.category.getAnalyticsName();
                boolean known = false;
                for (Category category : newCategories) {
                    if (TextUtils.equals(category.getCategoryId(), name)) {
                        known = true;
                        break;
                    }
                }
                if (!known) {
                    Category category = new Category(name, publication.category.name());
                    category.setSortOrder(publication.category.ordinal());
                    newCategories.add(category);
                }
            }
        }
        Collections.sort(newCategories, (a, b) -> Integer.compare(a.getSortOrder(), b.getSortOrder()));
        items = Collections.unmodifiableList(new ArrayList<>(newItems));
        categories = Collections.unmodifiableList(newCategories);
        language = Locale.getDefault().getLanguage();
        loaded = true;
    }

    public boolean isLoading() {
        return loadInProgress || updateInProgress;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** True while the catalogue holds no titles, which is so until it has been read. */
    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** The categories of the catalogue's titles, in the catalogue's order. */
    public List<Category> getCategories() {
        return categories;
    }

    /** The language the catalogue was last read in, or the device's before it is read. */
    public String getLanguage() {
        return language != null ? language : Locale.getDefault().getLanguage();
    }

    /** Stops the catalogue for good: a running update is dropped and the titles are forgotten. */
    public synchronized void release() {
        released = true;
        Disposable request = updateRequest;
        if (request != null) {
            request.dispose();
            updateRequest = null;
        }
        updateInProgress = false;
        updatePending = false;
        loadInProgress = false;
        items = Collections.emptyList();
        categories = Collections.emptyList();
        loaded = false;
    }

    /**
     * The titles the service lists (get-titles): one title element per publication, with its
     * cid, title, country, language, type, category, parent cid, schedule, free flag and latest
     * issue date (yyyy-MM-dd) as attributes.
     */
    static List<Publication> fetchTitles(Service source) throws Exception {
        XmlRequest request = new XmlRequest("get-titles", false, true);
        request.execute(source);
        List<Publication> result = new ArrayList<>();
        XmlNode titles = request.response != null ? request.response.getChild("titles") : null;
        if (titles == null) {
            return result;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (XmlNode node : titles.children) {
            String cid = node.attributes.get("cid");
            if (TextUtils.isEmpty(cid)) {
                continue;
            }
            Publication publication = new Publication();
            publication.cid = cid;
            publication.id = cid;
            publication.title = node.attributes.get("title");
            publication.countryCode = node.attributes.get("country");
            publication.languageCode = node.attributes.get("language");
            publication.type = typeOf(node.attributes.get("type"));
            publication.category = categoryOf(node.attributes.get("category"));
            publication.parentCid = node.attributes.get("parent-cid");
            publication.schedule = node.attributes.get("schedule");
            publication.isFree = "1".equals(node.attributes.get("free"));
            publication.latestIssueDate = parseDate(dateFormat, node.attributes.get("date"));
            publication.service = source;
            publication.serviceName = source.getName();
            result.add(publication);
        }
        return result;
    }

    private static Publication.Type typeOf(String name) {
        for (Publication.Type type : Publication.Type.values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return Publication.Type.Newspaper;
    }

    private static Publication.Category categoryOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (Publication.Category category : Publication.Category.values()) {
            if (category.getAnalyticsName().equalsIgnoreCase(name)) {
                return category;
            }
        }
        return Publication.Category.Other;
    }

    private static Date parseDate(SimpleDateFormat format, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
    /** Whether an update of this catalogue is running. */
    public boolean isUpdating() {
        return updateInProgress;
    }
}
