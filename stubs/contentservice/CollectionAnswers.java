package contentservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in content service's collection paths: the reader's collections (bookmarks) and the
 * articles saved in them (collections/, collections/{id}/, collections/{id}/articles,
 * v1/articles/{id}/collections/, user/{user}/collections, users/{user}/collections/{id}/items, the id
 * "all" naming every article the user saved; the
 * service's own profile, which owns its publications, has one public collection, "latest-news", which
 * holds the service's articles, newest issue first), page
 * sets of an issue saved to collections (v1/pagesets/), favourite publications
 * (mynewspapers/AddByCid, mynewspapers/DeleteMyNewspaper) and recent searches (search/history).
 * Everything is kept in memory per service and per user, the user being the one whose device's
 * activation the request carries; a profile is named by its user name. Each user has a default
 * collection (type 1) from the first call on, which is where an article saved without naming a
 * collection goes. Writes from a device that isn't registered answer null (404), reads answer an
 * empty list; unknown articles, collections, publications and issues answer null (404).
 */
final class CollectionAnswers implements ContentService.Answers {

    private final ContentService store;
    // What each user keeps, by service name and then user name.
    private final Map<String, Map<String, Library>> libraries = new LinkedHashMap<>();
    // The last collection and page set id handed out; ids are unique across services and users.
    private int lastId;

    CollectionAnswers(ContentService store) {
        this.store = store;
    }

    /** One user's collections, page sets, favourite publications and searches on one service. */
    private static final class Library {
        final String user;
        final Map<String, Bookmarks> collections = new LinkedHashMap<>();
        final List<JsonObject> pageSets = new ArrayList<>();
        final Set<String> favorites = new LinkedHashSet<>();
        // Newest first.
        final List<String> searches = new ArrayList<>();

        Library(String user) {
            this.user = user;
        }
    }

    /** A collection and the ids of the articles saved in it, with the time each was saved, in saving order. */
    private static final class Bookmarks {
        final String id;
        String name;
        boolean isPublic;
        final int type;
        final Map<String, String> articles = new LinkedHashMap<>();

        Bookmarks(String id, String name, boolean isPublic, int type) {
            this.id = id;
            this.name = name;
            this.isPublic = isPublic;
            this.type = type;
        }
    }

    @Override
    public JsonElement rest(JsonObject service, String method, String path, Map<String, String> query, String body,
            String activation) {
        String[] segments = path.split("/");
        String user = store.user(service, activation);
        Library library = user == null ? null : library(service, user);
        if (segments.length == 4 && "v1".equals(segments[0]) && "articles".equals(segments[1])
                && "collections".equals(segments[3])) {
            return articleCollections(service, library, method, segments[2], body);
        }
        if ("collections".equals(path)) {
            return collections(library, method, body);
        }
        if (segments.length == 2 && "collections".equals(segments[0])) {
            return collection(library, method, segments[1], body);
        }
        if (segments.length == 3 && "collections".equals(segments[0]) && "articles".equals(segments[2])
                && "GET".equals(method)) {
            return collectionArticles(service, library, segments[1], query);
        }
        if (segments.length == 3 && "user".equals(segments[0]) && "collections".equals(segments[2])
                && "GET".equals(method)) {
            return userCollections(service, segments[1], user);
        }
        if (segments.length == 5 && "users".equals(segments[0]) && "collections".equals(segments[2])
                && "items".equals(segments[4]) && "GET".equals(method)) {
            // the app names its own profile by its user id
            String owner = user != null && segments[1].equals(store.userId(service, activation)) ? user : segments[1];
            return collectionItems(service, owner, segments[3], user, query);
        }
        if ("v1/pagesets".equals(path) && "POST".equals(method)) {
            return pageSet(service, library, body);
        }
        if ("mynewspapers/AddByCid".equals(path) || "mynewspapers/DeleteMyNewspaper".equals(path)) {
            return favorite(service, library, query.getOrDefault("cid", ""), path.endsWith("AddByCid"));
        }
        if ("search/history".equals(path)) {
            return searchHistory(library, method, query, body);
        }
        return null;
    }

    // ---- v1/articles/{id}/collections/

    /**
     * The collections of the asker that hold the article, {"collections": [{id, name, date}]}, after
     * the change the method asks for: GET changes nothing, POST adds the article to the collections
     * the body names ({"collections": [{"id"}]}; none or no body = the default collection), PUT puts
     * it in exactly those, DELETE takes it out of every collection.
     */
    private JsonElement articleCollections(JsonObject service, Library library, String method, String articleId,
            String body) {
        if (store.findArticle(service, articleId) == null) {
            return null;
        }
        if (library == null) {
            return "GET".equals(method) ? savedIn(new Library(""), articleId) : null;
        }
        List<Bookmarks> named = new ArrayList<>();
        if ("POST".equals(method) || "PUT".equals(method)) {
            JsonObject request = object(body);
            JsonArray ids = request.has("collections") && request.get("collections").isJsonArray()
                    ? request.getAsJsonArray("collections") : new JsonArray();
            for (JsonElement id : ids) {
                Bookmarks collection = library.collections.get(id.getAsJsonObject().get("id").getAsString());
                if (collection == null) {
                    return null;
                }
                named.add(collection);
            }
            if (named.isEmpty() && "POST".equals(method)) {
                named.add(library.collections.values().iterator().next());
            }
        }
        switch (method) {
            case "GET":
                break;
            case "POST":
                for (Bookmarks collection : named) {
                    collection.articles.putIfAbsent(articleId, now());
                }
                break;
            case "PUT":
            case "DELETE":
                for (Bookmarks collection : library.collections.values()) {
                    if (named.contains(collection)) {
                        collection.articles.putIfAbsent(articleId, now());
                    } else {
                        collection.articles.remove(articleId);
                    }
                }
                break;
            default:
                return null;
        }
        return savedIn(library, articleId);
    }

    private static JsonObject savedIn(Library library, String articleId) {
        JsonArray collections = new JsonArray();
        for (Bookmarks collection : library.collections.values()) {
            if (collection.articles.containsKey(articleId)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", collection.id);
                entry.addProperty("name", collection.name);
                entry.addProperty("date", collection.articles.get(articleId));
                collections.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("collections", collections);
        return answer;
    }

    // ---- collections/, collections/{id}/, collections/{id}/articles

    /**
     * GET: the asker's collections, {"items": [collection]}; POST {name, isPublic}: a new collection
     * of the asker, answered as itself (its "id" is what the caller keeps).
     */
    private JsonElement collections(Library library, String method, String body) {
        if (library == null) {
            return null;
        }
        if ("GET".equals(method)) {
            JsonArray items = new JsonArray();
            for (Bookmarks collection : library.collections.values()) {
                items.add(describe(library, collection));
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            return answer;
        }
        if ("POST".equals(method)) {
            JsonObject request = object(body);
            String name = request.has("name") ? request.get("name").getAsString().trim() : "";
            if (name.isEmpty()) {
                return null;
            }
            Bookmarks collection = new Bookmarks(String.valueOf(++lastId), name,
                    request.has("isPublic") && request.get("isPublic").getAsBoolean(), 2);
            library.collections.put(collection.id, collection);
            return describe(library, collection);
        }
        return null;
    }

    /**
     * PUT {name, isPublic}: renames the asker's collection and sets its visibility; DELETE removes
     * it (not the default one). Both answer the collection as it was left.
     */
    private JsonElement collection(Library library, String method, String id, String body) {
        Bookmarks collection = library == null ? null : library.collections.get(id);
        if (collection == null) {
            return null;
        }
        if ("PUT".equals(method)) {
            JsonObject request = object(body);
            if (request.has("name") && !request.get("name").getAsString().trim().isEmpty()) {
                collection.name = request.get("name").getAsString().trim();
            }
            if (request.has("isPublic")) {
                collection.isPublic = request.get("isPublic").getAsBoolean();
            }
            return describe(library, collection);
        }
        if ("DELETE".equals(method) && collection.type != 1) {
            JsonObject answer = describe(library, collection);
            library.collections.remove(id);
            library.pageSets.removeIf(pageSet -> {
                JsonArray ids = pageSet.getAsJsonArray("collections");
                ids.remove(idEntry(id));
                return ids.size() == 0;
            });
            return answer;
        }
        return null;
    }

    /**
     * A page of the articles in one of the asker's collections, newest saved first:
     * {"Articles": [article]} from startIndex, at most pageSize of them.
     */
    private JsonElement collectionArticles(JsonObject service, Library library, String id, Map<String, String> query) {
        Bookmarks collection = library == null ? null : library.collections.get(id);
        if (collection == null) {
            return null;
        }
        List<JsonObject> saved = saved(service, collection);
        int start = number(query.get("startIndex"), 0);
        int end = Math.min(saved.size(), start + number(query.get("pageSize"), 20));
        JsonArray articles = new JsonArray();
        for (int i = Math.min(start, end); i < end; i++) {
            articles.add(saved.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("Articles", articles);
        return answer;
    }

    // ---- user/{user}/collections, users/{user}/collections/{id}/items

    /** The collections of a profile (a user name) that the asker may see: all for their own, else the public ones: {"items": [...]}. */
    private JsonElement userCollections(JsonObject service, String owner, String asker) {
        Library library = known(service, owner);
        if (library == null && owner.equals(service.get("name").getAsString())) {
            // the service's own profile, which owns its publications (catalog/publications/{cid}/owner):
            // its public collection is the service's latest news
            JsonObject latest = new JsonObject();
            latest.addProperty("id", "latest-news");
            latest.addProperty("name", "Latest news");
            latest.addProperty("isPublic", true);
            latest.addProperty("owner", owner);
            JsonObject answer = new JsonObject();
            answer.add("items", new JsonArray());
            answer.getAsJsonArray("items").add(latest);
            return answer;
        }
        if (library == null) {
            return null;
        }
        JsonArray items = new JsonArray();
        for (Bookmarks collection : library.collections.values()) {
            if (collection.isPublic || owner.equals(asker)) {
                items.add(describe(library, collection));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    /**
     * A page of a profile's collection as feed entries {id, type 1 (article), data: the article},
     * newest saved first: {"Items": [...], "Meta": {"LastToken"}}. The token is the position of the
     * page's first entry ("" = 0) and LastToken the next page's. Only public collections, or the
     * asker's own.
     */
    private JsonElement collectionItems(JsonObject service, String owner, String id, String asker,
            Map<String, String> query) {
        Library library = known(service, owner);
        Bookmarks collection = library == null ? null : "all".equals(id) ? everything(library) : library.collections.get(id);
        boolean latestNews = library == null && owner.equals(service.get("name").getAsString()) && "latest-news".equals(id);
        if (!latestNews && (collection == null || !(collection.isPublic || owner.equals(asker)))) {
            return null;
        }
        // the service's own latest-news collection holds its latest articles
        List<JsonObject> saved = latestNews ? store.latestNews(service) : saved(service, collection);
        int start = number(query.get("startToken"), 0);
        int end = Math.min(saved.size(), start + number(query.get("limit"), 18));
        JsonArray items = ContentService.entries(saved.subList(Math.min(start, end), end), "id", "type", "data");
        JsonObject meta = new JsonObject();
        meta.addProperty("LastToken", String.valueOf(Math.max(start, end)));
        JsonObject answer = new JsonObject();
        answer.add("Items", items);
        answer.add("Meta", meta);
        return answer;
    }

    // ---- v1/pagesets/

    /**
     * Saves pages of an issue ({"issue": cid + yyyyMMdd, "pages": [n], "collections": [{"id"}]}) into
     * the asker's collections; answers the page set with its new id. The issue must be one of the
     * service's, the pages positive and the collections the asker's.
     */
    private JsonElement pageSet(JsonObject service, Library library, String body) {
        JsonObject request = object(body);
        if (library == null || !request.has("issue") || request.get("issue").isJsonNull()) {
            return null;
        }
        String issue = request.get("issue").getAsString();
        JsonObject publication = issue.length() == 12 ? store.findPublication(service, issue.substring(0, 4)) : null;
        String date = issue.length() == 12
                ? issue.substring(4, 8) + "-" + issue.substring(8, 10) + "-" + issue.substring(10) : "";
        if (publication == null || !publication.getAsJsonArray("issues").contains(new JsonPrimitive(date))) {
            return null;
        }
        JsonArray pages = request.has("pages") ? request.getAsJsonArray("pages") : new JsonArray();
        JsonArray ids = request.has("collections") ? request.getAsJsonArray("collections") : new JsonArray();
        if (pages.size() == 0 || ids.size() == 0) {
            return null;
        }
        for (JsonElement page : pages) {
            if (page.getAsInt() < 1) {
                return null;
            }
        }
        JsonArray collections = new JsonArray();
        for (JsonElement id : ids) {
            String collectionId = id.getAsJsonObject().get("id").getAsString();
            if (!library.collections.containsKey(collectionId)) {
                return null;
            }
            collections.add(idEntry(collectionId));
        }
        JsonObject pageSet = new JsonObject();
        pageSet.addProperty("id", String.valueOf(++lastId));
        pageSet.addProperty("issue", issue);
        pageSet.add("pages", pages);
        pageSet.add("collections", collections);
        pageSet.addProperty("date", now());
        library.pageSets.add(pageSet);
        return pageSet;
    }

    // ---- mynewspapers/AddByCid, mynewspapers/DeleteMyNewspaper

    /** Adds the publication to the asker's favourites or takes it out; answers {"cid", "isFavorite", "favorites": [cid]}. */
    private JsonElement favorite(JsonObject service, Library library, String cid, boolean add) {
        JsonObject publication = store.findPublication(service, cid);
        if (library == null || publication == null) {
            return null;
        }
        cid = publication.get("cid").getAsString();
        if (add) {
            library.favorites.add(cid);
        } else {
            library.favorites.remove(cid);
        }
        JsonArray favorites = new JsonArray();
        library.favorites.forEach(favorites::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("cid", cid);
        answer.addProperty("isFavorite", add);
        answer.add("favorites", favorites);
        return answer;
    }

    // ---- search/history

    /**
     * GET: the asker's recent searches that start with Query (case aside; all for ""), newest first,
     * at most Limit: {"Items": [{"text"}]}; none for a device that isn't registered. POST {"text"}
     * records a search and answers the same list.
     */
    private JsonElement searchHistory(Library library, String method, Map<String, String> query, String body) {
        List<String> searches = library == null ? new ArrayList<>() : library.searches;
        String prefix = query.getOrDefault("Query", "");
        if ("POST".equals(method)) {
            JsonObject request = object(body);
            String text = request.has("text") ? request.get("text").getAsString().trim() : "";
            if (library == null || text.isEmpty()) {
                return null;
            }
            searches.remove(text);
            searches.add(0, text);
            prefix = "";
        } else if (!"GET".equals(method)) {
            return null;
        }
        int limit = number(query.get("Limit"), Integer.MAX_VALUE);
        JsonArray items = new JsonArray();
        for (String text : searches) {
            if (items.size() < limit && text.toLowerCase(Locale.ROOT).startsWith(prefix.toLowerCase(Locale.ROOT))) {
                JsonObject item = new JsonObject();
                item.addProperty("text", text);
                items.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Items", items);
        return answer;
    }

    // ---- state

    /** The user's library on the service, made with its default collection on first use. */
    private Library library(JsonObject service, String user) {
        Map<String, Library> users = libraries.computeIfAbsent(service.get("name").getAsString(), k -> new LinkedHashMap<>());
        Library library = users.get(user);
        if (library == null) {
            library = new Library(user);
            Bookmarks saved = new Bookmarks(String.valueOf(++lastId), "Read later", false, 1);
            library.collections.put(saved.id, saved);
            users.put(user, library);
        }
        return library;
    }

    /** The library of a user who has used the service's collections, or null. */
    private Library known(JsonObject service, String user) {
        Map<String, Library> users = libraries.get(service.get("name").getAsString());
        return users == null ? null : users.get(user);
    }

    /** A collection as the lists give it: {id, name, type, isPublic, isDefault, count, date of the last save}. */
    private static JsonObject describe(Library library, Bookmarks collection) {
        int count = collection.articles.size();
        for (JsonObject pageSet : library.pageSets) {
            if (pageSet.getAsJsonArray("collections").contains(idEntry(collection.id))) {
                count++;
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("id", collection.id);
        json.addProperty("name", collection.name);
        json.addProperty("type", collection.type);
        json.addProperty("isPublic", collection.isPublic);
        json.addProperty("isDefault", collection.type == 1);
        json.addProperty("count", String.valueOf(count));
        json.addProperty("owner", library.user);
        return json;
    }

    /** The articles of the collection, newest saved first. */
    private List<JsonObject> saved(JsonObject service, Bookmarks collection) {
        List<JsonObject> saved = new ArrayList<>();
        for (String id : collection.articles.keySet()) {
            JsonObject article = store.findArticle(service, id);
            if (article != null) {
                saved.add(0, article);
            }
        }
        return saved;
    }

    /** Every article in any of the user's collections, as the private built-in collection "all". */
    private static Bookmarks everything(Library library) {
        Bookmarks all = new Bookmarks("all", "All", false, 1);
        for (Bookmarks collection : library.collections.values()) {
            all.articles.putAll(collection.articles);
        }
        return all;
    }

    private static JsonObject idEntry(String id) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        return entry;
    }

    private static JsonObject object(String body) {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement json = JsonParser.parseString(body);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static int number(String text, int otherwise) {
        return Math.max(0, ContentService.number(text, otherwise));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
