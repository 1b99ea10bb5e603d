package contentservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in content service's reading paths: article views and shares (articles/View,
 * articles/Share, counted in memory per service and article), similar articles
 * (articles/{id}/similar and the paged articles/{id}/similars, ranked by words shared with the
 * article and by being in the same publication), the languages articles can be translated into
 * (articles/GetTranslationLanguages, from the languages of the catalog's publications), a news
 * monitor's articles (TopNewsFeed/GetMonitorArticles, monitors and their keywords in
 * data/reading.json), reading sessions (ReadingMap/SendSessions, kept in memory per device, which a GET lists), and
 * the home feed: its items (v1/homefeed/items, the service's articles newest first, paged by
 * article id tokens), the token a device keeps its place with (v1/homefeed/token, GET and POST) and
 * the category feeds (v1/categories/{id}[/locales/{locale}]/feed/items, paged by offset); and the
 * open times of a device's library items (the library-items command, kept in memory per device).
 */
final class ReadingAnswers implements ContentService.Answers {

    private final ContentService store;
    // News monitors: {id, service, name, keywords}.
    private final JsonArray monitors;
    // Views and shares of each article, by "service/articleId".
    private final Map<String, Integer> views = new LinkedHashMap<>();
    private final Map<String, Integer> shares = new LinkedHashMap<>();
    // Reading sessions received, by "service/activation" ("" for a device without one).
    private final Map<String, List<JsonObject>> sessions = new LinkedHashMap<>();
    // The library items' open times each device reported, issue id to open time, by "service/activation".
    private final Map<String, Map<String, String>> libraryStats = new LinkedHashMap<>();
    // The home feed token each device registered, by "service/activation".
    private final Map<String, String> homefeedTokens = new LinkedHashMap<>();

    ReadingAnswers(ContentService store) {
        this.store = store;
        JsonArray loaded;
        try {
            loaded = ContentService.read("data/reading.json").getAsJsonObject().getAsJsonArray("monitors");
        } catch (IOException e) {
            loaded = new JsonArray();
        }
        monitors = loaded;
    }

    @Override
    public String command(JsonObject service, String command, org.w3c.dom.Element request) {
        if (service == null || !"library-items".equals(command)) {
            return null;
        }
        // A registered device's library items' open times <items><item guid issue-id open-time/>:
        // each well-formed one (a guid, an open time "yyyy-MM-dd HH:mm") is kept for the device and
        // answered with status 1, any other with status 0.
        String activation = ContentService.text(request, "activation-number");
        if (store.user(service, activation) == null) {
            return ContentService.error(4, "Not registered");
        }
        Map<String, String> kept = libraryStats.computeIfAbsent(service.get("name").getAsString() + "/" + activation,
                k -> new LinkedHashMap<>());
        StringBuilder out = new StringBuilder("<items>");
        org.w3c.dom.NodeList items = request.getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            org.w3c.dom.Element item = (org.w3c.dom.Element) items.item(i);
            String guid = item.getAttribute("guid");
            String openTime = item.getAttribute("open-time");
            boolean wellFormed;
            try {
                java.util.UUID.fromString(guid);
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(openTime);
                wellFormed = !item.getAttribute("issue-id").isEmpty();
            } catch (IllegalArgumentException | java.text.ParseException e) {
                wellFormed = false;
            }
            if (wellFormed) {
                kept.put(item.getAttribute("issue-id"), openTime);
            }
            out.append("<item guid=\"").append(ContentService.escape(guid)).append("\" status=\"").append(wellFormed ? 1 : 0).append("\"/>");
        }
        return ContentService.reply(out.append("</items>").toString());
    }

    @Override
    public JsonElement rest(JsonObject service, String method, String path, Map<String, String> query, String body,
            String activation) {
        String name = service.get("name").getAsString();
        String[] segments = path.split("/");
        if (segments.length == 3 && "articles".equals(segments[0])
                && ("similar".equals(segments[2]) || "similars".equals(segments[2]))) {
            return similar(service, segments[1], "similars".equals(segments[2]), query);
        }
        if ((segments.length == 5 || (segments.length == 7 && "locales".equals(segments[3])))
                && "v1".equals(segments[0]) && "categories".equals(segments[1]) && path.endsWith("/feed/items")) {
            return categoryFeed(service, segments[2], segments.length == 7 ? segments[4] : "", query);
        }
        switch (path) {
            case "articles/View": {
                // A view of an article (form body issueId, articleId): {ArticleId, IssueId, Views},
                // Views counting every view of the article so far.
                Map<String, String> form = form(body);
                JsonObject article = store.findArticle(service, form.getOrDefault("articleId", ""));
                if (!"POST".equals(method) || article == null) {
                    return null;
                }
                String id = article.get("id").getAsString();
                int count = views.merge(name + "/" + id, 1, Integer::sum);
                JsonObject answer = new JsonObject();
                answer.addProperty("ArticleId", id);
                answer.addProperty("IssueId", form.getOrDefault("issueId", ""));
                answer.addProperty("Views", count);
                return answer;
            }
            case "articles/Share": {
                // A share of the article named in the query (the body holds the share's stored
                // parameters, a JSON object or nothing): {ArticleId, Shares}, Shares counting every
                // share of the article so far.
                JsonObject article = store.findArticle(service, query.getOrDefault("articleId", ""));
                if (!"POST".equals(method) || article == null || !(body.isBlank() || JsonParser.parseString(body).isJsonObject())) {
                    return null;
                }
                String id = article.get("id").getAsString();
                int count = shares.merge(name + "/" + id, 1, Integer::sum);
                JsonObject answer = new JsonObject();
                answer.addProperty("ArticleId", id);
                answer.addProperty("Shares", count);
                return answer;
            }
            case "articles/GetTranslationLanguages": {
                // {"translation": {code: {name, from}}}: every language of the catalog's
                // publications that one of this service's publications can be translated into,
                // from the service's other languages.
                Set<String> own = new LinkedHashSet<>();
                Set<String> all = new LinkedHashSet<>();
                for (JsonElement element : store.catalog.getAsJsonArray("publications")) {
                    JsonObject publication = element.getAsJsonObject();
                    all.add(publication.get("language").getAsString());
                    if (publication.get("service").getAsString().equals(name)) {
                        own.add(publication.get("language").getAsString());
                    }
                }
                JsonObject translation = new JsonObject();
                for (String code : all) {
                    JsonArray from = new JsonArray();
                    for (String source : own) {
                        if (!source.equals(code)) {
                            from.add(source);
                        }
                    }
                    if (from.size() > 0) {
                        JsonObject language = new JsonObject();
                        language.addProperty("name", Locale.forLanguageTag(code).getDisplayLanguage(Locale.ENGLISH));
                        language.add("from", from);
                        translation.add(code, language);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("translation", translation);
                return answer;
            }
            case "TopNewsFeed/GetMonitorArticles": {
                // A page of the monitor's articles (those holding one of its keywords), newest
                // first: {Articles: [{Id, Type 1, Data}], Token}, pageSize articles from the
                // position token ("0" or "" = the start); Token is the next page's position.
                JsonObject monitor = monitor(name, query.getOrDefault("monitor", ""));
                if (monitor == null) {
                    return null;
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject article : feed(service)) {
                    String haystack = (article.get("title").getAsString() + " " + article.get("text").getAsString())
                            .toLowerCase(Locale.ROOT);
                    for (JsonElement keyword : monitor.getAsJsonArray("keywords")) {
                        if (haystack.contains(keyword.getAsString().toLowerCase(Locale.ROOT))) {
                            found.add(article);
                            break;
                        }
                    }
                }
                String token = query.getOrDefault("token", "");
                int start = token.isEmpty() ? 0 : number(token, -1);
                if (start < 0) {
                    return null;
                }
                int end = Math.min(found.size(), start + number(query.get("pageSize"), 20));
                JsonObject answer = new JsonObject();
                answer.add("Articles", ContentService.entries(found.subList(Math.min(start, end), end), "Id", "Type", "Data"));
                answer.addProperty("Token", String.valueOf(Math.max(start, end)));
                return answer;
            }
            case "ReadingMap/SendSessions": {
                // A finished reading session {name, level, startTime, endTime, entries}, kept for the
                // device that sent it: {Received: its entries, Sessions: the device's sessions so far}.
                // GET: the sessions the device sent, in order.
                if ("GET".equals(method)) {
                    JsonArray kept = new JsonArray();
                    sessions.getOrDefault(name + "/" + activation, List.of()).forEach(kept::add);
                    return kept;
                }
                JsonElement sent = body.isBlank() ? null : JsonParser.parseString(body);
                if (!"POST".equals(method) || sent == null || !sent.isJsonObject()
                        || !sent.getAsJsonObject().has("entries") || !sent.getAsJsonObject().get("entries").isJsonArray()) {
                    throw new IllegalArgumentException("Not a reading session: " + body);
                }
                List<JsonObject> kept = sessions.computeIfAbsent(name + "/" + activation, k -> new ArrayList<>());
                kept.add(sent.getAsJsonObject());
                JsonObject answer = new JsonObject();
                answer.addProperty("Received", sent.getAsJsonObject().getAsJsonArray("entries").size());
                answer.addProperty("Sessions", kept.size());
                return answer;
            }
            case "v1/homefeed/token": {
                // GET: {"token"} the device registered last ("" when none). POST {"token"}: keeps
                // it for the device when it is a place in the home feed (an article id of the
                // feed; null or "" forgets it) and answers it back.
                String key = name + "/" + activation;
                if ("POST".equals(method)) {
                    JsonElement sent = body.isBlank() ? null : JsonParser.parseString(body);
                    if (sent == null || !sent.isJsonObject()) {
                        return null;
                    }
                    JsonElement token = sent.getAsJsonObject().get("token");
                    String value = token == null || token.isJsonNull() ? "" : token.getAsString();
                    if (page(feed(service), value, 1, 0) == null) {
                        return null;
                    }
                    homefeedTokens.put(key, value);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("token", homefeedTokens.getOrDefault(key, ""));
                return answer;
            }
            case "v1/homefeed/items": {
                // A page of the home feed (the service's articles, newest first): {items: [{id,
                // type 1, data}], meta: {firstToken, lastToken}}. Tokens are the ids of the first
                // and last article of the page; direction 1 pages on from token ("" = the top),
                // -1 back towards newer ones; limit 0 only checks the token. An unknown token is null.
                String token = query.getOrDefault("token", "");
                int direction = "-1".equals(query.get("direction")) ? -1 : 1;
                List<JsonObject> page = page(feed(service), token, direction, number(query.get("limit"), 20));
                if (page == null) {
                    return null;
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("firstToken", page.isEmpty() ? token : page.get(0).get("id").getAsString());
                meta.addProperty("lastToken", page.isEmpty() ? token : page.get(page.size() - 1).get("id").getAsString());
                JsonObject answer = new JsonObject();
                answer.add("items", ContentService.entries(page, "id", "type", "data"));
                answer.add("meta", meta);
                return answer;
            }
            default:
                return null;
        }
    }

    /**
     * The articles like the given one, best first: each scores one per word of five letters or more
     * that its title and text share with the article's, plus one when it is in the same
     * publication; those scoring nothing are left out. "similar" answers {Articles: [article]};
     * "similars" answers {Items: [{id, type 1, data}]}, limit articles from offset.
     */
    private JsonElement similar(JsonObject service, String id, boolean paged, Map<String, String> query) {
        JsonObject article = store.findArticle(service, id);
        if (article == null) {
            return null;
        }
        List<JsonObject> found = similarTo(service, article);
        JsonObject answer = new JsonObject();
        if (!paged) {
            JsonArray items = new JsonArray();
            found.forEach(items::add);
            answer.add("Articles", items);
            return answer;
        }
        int offset = Math.min(found.size(), number(query.get("offset"), 0));
        int end = Math.min(found.size(), offset + number(query.get("limit"), 20));
        answer.add("Items", ContentService.entries(found.subList(offset, end), "id", "type", "data"));
        return answer;
    }

    /** The service's articles like article, best first (see similar); the feeds count them. */
    List<JsonObject> similarTo(JsonObject service, JsonObject article) {
        Set<String> words = words(article);
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Integer> scores = new LinkedHashMap<>();
        for (JsonObject other : feed(service)) {
            if (other.get("id").getAsString().equals(article.get("id").getAsString())) {
                continue;
            }
            Set<String> shared = words(other);
            shared.retainAll(words);
            int score = shared.size() + (other.get("cid").getAsString().equals(article.get("cid").getAsString()) ? 1 : 0);
            if (score > 0) {
                scores.put(other, score);
                found.add(other);
            }
        }
        found.sort((a, b) -> scores.get(b) - scores.get(a));
        return found;
    }

    /**
     * A page of a category's feed: {items: [{id, type 1, data}]}, limit articles from offset, of
     * the service's publications in the category (and, with a locale such as "en-IN", in its
     * language and country), newest first. The category is named by its id or, as the app's
     * sections name it, by its title. An unknown category is null.
     */
    private JsonElement categoryFeed(JsonObject service, String name, String locale, Map<String, String> query) {
        String category = null;
        for (JsonElement element : store.catalog.getAsJsonArray("categories")) {
            JsonObject known = element.getAsJsonObject();
            if (known.get("id").getAsString().equals(name) || known.get("title").getAsString().equals(name)) {
                category = known.get("id").getAsString();
            }
        }
        if (category == null) {
            return null;
        }
        String[] parts = locale.split("-");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : feed(service)) {
            JsonObject publication = store.findPublication(service, article.get("cid").getAsString());
            if (("," + publication.get("categories").getAsString() + ",").contains("," + category + ",")
                    && (locale.isEmpty() || publication.get("language").getAsString().equalsIgnoreCase(parts[0]))
                    && (parts.length < 2 || publication.get("country").getAsString().equalsIgnoreCase(parts[1]))) {
                found.add(article);
            }
        }
        int offset = Math.min(found.size(), number(query.get("offset"), 0));
        int end = Math.min(found.size(), offset + number(query.get("limit"), 20));
        JsonObject answer = new JsonObject();
        answer.add("items", ContentService.entries(found.subList(offset, end), "id", "type", "data"));
        return answer;
    }

    // ---- helpers

    /** The service's articles, newest issue first (then by id). */
    private List<JsonObject> feed(JsonObject service) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.articles) {
            if (store.findPublication(service, element.getAsJsonObject().get("cid").getAsString()) != null) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort((a, b) -> {
            int byIssue = b.get("issue").getAsString().compareTo(a.get("issue").getAsString());
            return byIssue != 0 ? byIssue : a.get("id").getAsString().compareTo(b.get("id").getAsString());
        });
        return found;
    }

    /**
     * Up to limit articles of list after the one whose id is token (direction 1; "" = from the
     * start), or before it (direction -1), in list order; null when token names none of them.
     */
    private static List<JsonObject> page(List<JsonObject> list, String token, int direction, int limit) {
        int at = -1;
        for (int i = 0; i < list.size() && !token.isEmpty(); i++) {
            if (list.get(i).get("id").getAsString().equals(token)) {
                at = i;
            }
        }
        if (!token.isEmpty() && at < 0) {
            return null;
        }
        if (direction < 0) {
            int end = token.isEmpty() ? 0 : at;
            return new ArrayList<>(list.subList(Math.max(0, end - limit), end));
        }
        int start = at + 1;
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + limit)));
    }

    /** The monitor with the given id kept for the service, or null. */
    private JsonObject monitor(String service, String id) {
        for (JsonElement element : monitors) {
            JsonObject monitor = element.getAsJsonObject();
            if (monitor.get("service").getAsString().equals(service) && monitor.get("id").getAsString().equals(id)) {
                return monitor;
            }
        }
        return null;
    }

    /** The words of five letters or more in the article's title and text, lower case. */
    private static Set<String> words(JsonObject article) {
        Set<String> words = new LinkedHashSet<>();
        String text = article.get("title").getAsString() + " " + article.get("text").getAsString();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
            if (word.length() >= 5) {
                words.add(word);
            }
        }
        return words;
    }

    /** The fields of a form body (a=1&b=2). */
    private static Map<String, String> form(String body) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    /** The number in text, or fallback when it is missing or not a non-negative number. */
    private static int number(String text, int fallback) {
        int value = ContentService.number(text == null ? null : text.trim(), fallback);
        return value < 0 ? fallback : value;
    }
}
