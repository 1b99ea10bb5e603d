package contentservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.w3c.dom.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in content service's catalog paths and commands: an issue's page metadata
 * (catalog/v1/issues/{id}) and its entry (v1/issues/{id}), where an issue id is the publication's
 * four-character cid followed by the issue date as yyyyMMdd (anything after the date is ignored);
 * the featured publications (catalog/v1/featured) and the featured content of the hotspot,
 * publications and documents (catalog/v1/featured/hotspot); a document (catalog/v1/documents/{id});
 * the book genres (v1/genres/roots, v1/genres/{id}/genres), book search (v1/books) and book licences
 * (v1/books/{code}/license, always refused); the interests
 * search (personalization/v1/tags/search); the catalogue preload (preload); the request key of an
 * external sign-in (ExternalAuth/GetRequestKey); and the XML command get-images-url. Issue page
 * counts, documents, genres, books and interests come from data/catalog-extra.json.
 */
final class CatalogAnswers implements ContentService.Answers {

    // Languages written right to left.
    private static final List<String> RIGHT_TO_LEFT = Arrays.asList("ar", "he", "fa", "ur");

    private final ContentService store;
    private final JsonObject extra;
    // Request keys handed out for external sign-in, with the activation each was handed to.
    private final Map<String, String> requestKeys = new LinkedHashMap<>();

    CatalogAnswers(ContentService store) throws IOException {
        this.store = store;
        this.extra = ContentService.read("data/catalog-extra.json").getAsJsonObject();
    }

    @Override
    public JsonElement rest(JsonObject service, String method, String path, Map<String, String> query, String body,
            String activation) throws Exception {
        String[] segments = path.split("/");
        if ("personalization/v1/tags/search".equals(path)) {
            return "POST".equals(method) ? tags(body) : null;
        }
        if (!"GET".equals(method)) {
            return null;
        }
        if (path.startsWith("catalog/v1/issues/") && segments.length == 4) {
            return issuePages(service, segments[3]);
        }
        if (path.startsWith("v1/issues/") && segments.length == 3) {
            return issueEntry(service, segments[2]);
        }
        if (path.startsWith("catalog/v1/documents/") && segments.length == 4) {
            JsonObject document = findDocument(service, segments[3]);
            return document == null ? null : document(document);
        }
        if (path.startsWith("v1/genres/") && segments.length == 4 && "genres".equals(segments[3])) {
            // the children of a genre; an unknown genre is a 404
            return findGenre(segments[2]) == null ? null : genres(segments[2]);
        }
        if (path.startsWith("v1/books/") && segments.length == 4 && "license".equals(segments[3])) {
            // a book's licence: this stand-in licenses no book to anyone; an unknown book is a 404
            JsonObject book = findBook(segments[2]);
            if (book == null) {
                return null;
            }
            throw new AccountAnswers.Refused("\"" + book.get("title").getAsString() + "\" is not licensed to this account");
        }
        switch (path) {
            case "catalog/v1/featured":
                return featured(service, query);
            case "catalog/v1/featured/hotspot":
                return hotspot(service, query);
            case "v1/genres/roots":
                return genres(null);
            case "v1/books":
                return books(query);
            case "preload":
                return preload(service);
            case "ExternalAuth/GetRequestKey":
                return requestKey(service, activation);
            default:
                return null;
        }
    }

    @Override
    public String command(JsonObject service, String command, Element request) {
        if (!"get-images-url".equals(command)) {
            return null;
        }
        // the address the service's images are below: <images-url>
        if (service == null) {
            return ContentService.error(3, "No service");
        }
        return ContentService.reply(ContentService.element("images-url", store.url() + service.get("name").getAsString() + "/images/"));
    }

    // ---- issues

    /**
     * The page metadata of an issue, as the pages display reads it: {Issue, Pages,
     * Layout: {LayoutVersion}, Newspaper: {Cid, Name, IsRightToLeft}}; the page count and layout
     * version are the publication's, right to left follows its language.
     */
    private JsonElement issuePages(JsonObject service, String id) {
        JsonObject publication = publicationOf(service, id);
        String date = publication == null ? null : dateOf(publication, id);
        if (date == null) {
            return null;
        }
        String cid = publication.get("cid").getAsString();
        JsonObject pages = extra.getAsJsonObject("issueLayouts").getAsJsonObject(cid);
        JsonObject layout = new JsonObject();
        layout.addProperty("LayoutVersion", pages.get("layoutVersion").getAsInt());
        JsonObject newspaper = new JsonObject();
        newspaper.addProperty("Cid", cid);
        newspaper.addProperty("Name", publication.get("title").getAsString());
        newspaper.addProperty("IsRightToLeft", RIGHT_TO_LEFT.contains(publication.get("language").getAsString()));
        JsonObject answer = new JsonObject();
        answer.addProperty("Issue", cid + date.replace("-", ""));
        answer.addProperty("Pages", pages.get("pages").getAsInt());
        answer.addProperty("PageWidth", pages.get("width").getAsInt());
        answer.addProperty("PageHeight", pages.get("height").getAsInt());
        answer.add("Layout", layout);
        answer.add("Newspaper", newspaper);
        return answer;
    }

    /** The entry of an issue: {"issue": its id as cid + yyyyMMdd}. */
    private JsonElement issueEntry(JsonObject service, String id) {
        JsonObject publication = publicationOf(service, id);
        String date = publication == null ? null : dateOf(publication, id);
        if (date == null) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("issue", publication.get("cid").getAsString() + date.replace("-", ""));
        return answer;
    }

    /** The publication of the service an issue id names, or null. */
    private JsonObject publicationOf(JsonObject service, String id) {
        return id.length() < 12 ? null : store.findPublication(service, id.substring(0, 4));
    }

    /** The date ("yyyy-MM-dd") written in an issue id when the publication has that issue, else null. */
    private static String dateOf(JsonObject publication, String id) {
        String digits = id.substring(4, 12);
        String date = digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
        for (JsonElement issue : publication.getAsJsonArray("issues")) {
            if (issue.getAsString().equals(date)) {
                return date;
            }
        }
        return null;
    }

    // ---- featured content and documents

    /** The featured publications: {items: [{type "Publication", data}]}, at most limit of them. */
    private JsonElement featured(JsonObject service, Map<String, String> query) {
        int limit = ContentService.number(query.get("limit"), Integer.MAX_VALUE);
        JsonArray items = new JsonArray();
        for (JsonObject publication : featuredPublications(service)) {
            if (items.size() < limit) {
                items.add(item("Publication", publicationData(publication)));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    /**
     * The featured content of the hotspot: the featured publications, then the service's
     * documents, {items: [{type "Publication"|"Document", data}]}, at most limit of them.
     */
    private JsonElement hotspot(JsonObject service, Map<String, String> query) {
        int limit = ContentService.number(query.get("limit"), Integer.MAX_VALUE);
        JsonArray items = new JsonArray();
        for (JsonObject publication : featuredPublications(service)) {
            if (items.size() < limit) {
                items.add(item("Publication", publicationData(publication)));
            }
        }
        for (JsonElement element : extra.getAsJsonArray("documents")) {
            JsonObject document = element.getAsJsonObject();
            if (items.size() < limit && document.get("service").getAsString().equals(service.get("name").getAsString())) {
                items.add(item("Document", document(document)));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    /** The service's publications, the one with the newest issue first (then by cid). */
    private List<JsonObject> featuredPublications(JsonObject service) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.catalog.getAsJsonArray("publications")) {
            if (element.getAsJsonObject().get("service").getAsString().equals(service.get("name").getAsString())) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort((a, b) -> {
            int byDate = latest(b).compareTo(latest(a));
            return byDate != 0 ? byDate : a.get("cid").getAsString().compareTo(b.get("cid").getAsString());
        });
        return found;
    }

    /** A publication as featured content carries it: {id, cid, title, issueDate, issueCount}. */
    private static JsonObject publicationData(JsonObject publication) {
        JsonObject data = new JsonObject();
        data.addProperty("id", publication.get("cid").getAsString());
        data.addProperty("cid", publication.get("cid").getAsString());
        data.addProperty("title", publication.get("title").getAsString());
        data.addProperty("issueDate", latest(publication));
        data.addProperty("issueCount", publication.getAsJsonArray("issues").size());
        return data;
    }

    private static JsonObject item(String type, JsonObject data) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.add("data", data);
        return item;
    }

    /** The document of the service with the given id, or null. */
    private JsonObject findDocument(JsonObject service, String id) {
        for (JsonElement element : extra.getAsJsonArray("documents")) {
            JsonObject document = element.getAsJsonObject();
            if (document.get("id").getAsString().equals(id)
                    && document.get("service").getAsString().equals(service.get("name").getAsString())) {
                return document;
            }
        }
        return null;
    }

    /**
     * A document: {id, title, language, readingDirection, ownerId, thumbnail: {imageId, width,
     * height}, formats: [{contentType, contentId, pages: [{pageNumber, width, height}]}]}, one page
     * entry for each of its pages; the thumbnail is its first page.
     */
    private static JsonObject document(JsonObject document) {
        String id = document.get("id").getAsString();
        int width = document.get("width").getAsInt();
        int height = document.get("height").getAsInt();
        JsonArray pages = new JsonArray();
        for (int page = 1; page <= document.get("pages").getAsInt(); page++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("pageNumber", page);
            entry.addProperty("width", width);
            entry.addProperty("height", height);
            pages.add(entry);
        }
        JsonObject format = new JsonObject();
        format.addProperty("contentType", document.get("contentType").getAsString());
        format.addProperty("contentId", "doc-" + id);
        format.add("pages", pages);
        JsonArray formats = new JsonArray();
        formats.add(format);
        JsonObject thumbnail = new JsonObject();
        thumbnail.addProperty("imageId", "doc-" + id + "-1");
        thumbnail.addProperty("width", width);
        thumbnail.addProperty("height", height);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", document.get("id").getAsInt());
        answer.addProperty("title", document.get("title").getAsString());
        answer.addProperty("language", document.get("language").getAsString());
        answer.addProperty("readingDirection", document.get("readingDirection").getAsString());
        answer.addProperty("ownerId", document.get("ownerId").getAsInt());
        answer.add("thumbnail", thumbnail);
        answer.add("formats", formats);
        return answer;
    }

    // ---- books

    /** The genres whose parent is the given id (null: the root genres), as [{genreId, genreName, slug}]. */
    private JsonElement genres(String parent) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : extra.getAsJsonArray("genres")) {
            JsonObject genre = element.getAsJsonObject();
            String parentId = genre.has("parent") ? genre.get("parent").getAsString() : null;
            if (parent == null ? parentId == null : parent.equals(parentId)) {
                answer.add(genre(genre));
            }
        }
        return answer;
    }

    private JsonObject findBook(String code) {
        for (JsonElement element : extra.getAsJsonArray("books")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject findGenre(String id) {
        for (JsonElement element : extra.getAsJsonArray("genres")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject genre(JsonObject genre) {
        JsonObject answer = new JsonObject();
        answer.addProperty("genreId", genre.get("id").getAsInt());
        answer.addProperty("genreName", genre.get("name").getAsString());
        answer.addProperty("slug", genre.get("slug").getAsString());
        return answer;
    }

    /**
     * A page of the books whose title, author or description holds q and that are in genreId (or
     * one of its child genres), when given: {items: [{code, title, language, description,
     * pageCount, publicationDate, genres}]}, from offset, at most limit of them.
     */
    private JsonElement books(Map<String, String> query) {
        String text = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        String genreId = query.getOrDefault("genreId", "");
        int offset = ContentService.number(query.get("offset"), 0);
        int limit = ContentService.number(query.get("limit"), Integer.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : extra.getAsJsonArray("books")) {
            JsonObject book = element.getAsJsonObject();
            JsonObject genre = findGenre(book.get("genre").getAsString());
            String haystack = (book.get("title").getAsString() + " " + book.get("author").getAsString() + " "
                    + book.get("description").getAsString()).toLowerCase(Locale.ROOT);
            boolean inGenre = genreId.isEmpty() || genre.get("id").getAsString().equals(genreId)
                    || (genre.has("parent") && genre.get("parent").getAsString().equals(genreId));
            if (haystack.contains(text) && inGenre) {
                found.add(book);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, offset); i < found.size() && items.size() < limit; i++) {
            JsonObject book = found.get(i);
            JsonObject item = new JsonObject();
            for (String name : new String[] {"code", "title", "language", "description", "publicationDate"}) {
                item.addProperty(name, book.get(name).getAsString());
            }
            item.addProperty("pageCount", book.get("pageCount").getAsInt());
            JsonArray genres = new JsonArray();
            genres.add(genre(findGenre(book.get("genre").getAsString())));
            item.add("genres", genres);
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    // ---- interests, preload, external sign-in

    /**
     * The interests whose name or description holds the body's query: {tags: [{id, name,
     * description, imageId}]}, from the body's offset, at most its limit of them.
     */
    private JsonElement tags(String body) {
        JsonObject request = body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String text = request.has("query") && !request.get("query").isJsonNull()
                ? request.get("query").getAsString().toLowerCase(Locale.ROOT) : "";
        int offset = request.has("offset") ? request.get("offset").getAsInt() : 0;
        int limit = request.has("limit") ? request.get("limit").getAsInt() : Integer.MAX_VALUE;
        JsonArray tags = new JsonArray();
        int skipped = 0;
        for (JsonElement element : extra.getAsJsonArray("tags")) {
            JsonObject tag = element.getAsJsonObject();
            String haystack = (tag.get("name").getAsString() + " " + tag.get("description").getAsString()).toLowerCase(Locale.ROOT);
            if (haystack.contains(text) && skipped++ >= offset && tags.size() < limit) {
                tags.add(tag);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("tags", tags);
        return answer;
    }

    /** The catalogue preload: the latest issue of each publication of the service, {issues: [{issue, cid, title}]}. */
    private JsonElement preload(JsonObject service) {
        JsonArray issues = new JsonArray();
        for (JsonObject publication : featuredPublications(service)) {
            JsonObject issue = new JsonObject();
            issue.addProperty("issue", publication.get("cid").getAsString() + latest(publication).replace("-", ""));
            issue.addProperty("cid", publication.get("cid").getAsString());
            issue.addProperty("title", publication.get("title").getAsString());
            issues.add(issue);
        }
        JsonObject answer = new JsonObject();
        answer.add("issues", issues);
        return answer;
    }

    /**
     * A new request key for an external sign-in of a registered device: {"Key": key}; a device the
     * service doesn't know gets a 404.
     */
    private JsonElement requestKey(JsonObject service, String activation) {
        if (store.user(service, activation) == null) {
            return null;
        }
        String key = Integer.toHexString((service.get("name").getAsString() + "/" + activation + "/" + requestKeys.size()).hashCode())
                .toUpperCase(Locale.ROOT);
        requestKeys.put(key, activation);
        JsonObject answer = new JsonObject();
        answer.addProperty("Key", key);
        return answer;
    }

    // ---- helpers

    private static String latest(JsonObject publication) {
        JsonArray issues = publication.getAsJsonArray("issues");
        return issues.get(issues.size() - 1).getAsString();
    }
}
