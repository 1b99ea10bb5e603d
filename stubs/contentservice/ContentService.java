package contentservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the app's content service, for tests and the start command: an HTTP server on a
 * loopback port that answers from the data files beside it (data/catalog.json: services,
 * categories, publications and their issue dates; data/articles.json: articles; data/pages.json: the
 * web pages at {@code url() + "pages/"}).
 *
 * Each service lives at {@code url() + name}: XML commands are posted there as
 * {@code <request command="...">}, REST paths are below it ({@code .../catalog/publications/ct01/mastheads}).
 * Registration (register-device, register-by-key) is posted to {@code url()} itself. Every answer
 * is computed from the request; nothing is canned.
 */
public final class ContentService {

    private final HttpServer server;
    final JsonObject catalog;
    final JsonArray articles;
    private final JsonObject pages;
    // Activation numbers handed out, by service name.
    private final Map<String, List<String>> activations = new LinkedHashMap<>();
    // The user name each activation number was handed out to.
    private final Map<String, String> users = new LinkedHashMap<>();
    // The other groups of paths and commands, asked in turn for what this class doesn't answer.
    private final List<Answers> groups = new ArrayList<>();
    private final AccountAnswers accounts;
    private final ReadingAnswers reading;

    private ContentService() throws IOException {
        catalog = read("data/catalog.json").getAsJsonObject();
        articles = read("data/articles.json").getAsJsonArray();
        pages = read("data/pages.json").getAsJsonObject();
        // Each article is in the language of its publication.
        for (JsonElement article : articles) {
            for (JsonElement publication : catalog.getAsJsonArray("publications")) {
                if (publication.getAsJsonObject().get("cid").getAsString().equals(article.getAsJsonObject().get("cid").getAsString())) {
                    article.getAsJsonObject().add("language", publication.getAsJsonObject().get("language"));
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        accounts = new AccountAnswers(this);
        groups.add(accounts);
        groups.add(new PurchaseAnswers(this));
        groups.add(new SocialAnswers(this));
        groups.add(new CollectionAnswers(this));
        groups.add(new CatalogAnswers(this));
        reading = new ReadingAnswers(this);
        groups.add(reading);
        server.createContext("/", this::handle);
        server.start();
    }

    /** A group of REST paths and XML commands that the stand-in answers beside its own. */
    interface Answers {
        /** The answer to a REST call, or null when the path isn't this group's. */
        JsonElement rest(JsonObject service, String method, String path, Map<String, String> query, String body,
                String activation) throws Exception;

        /** The whole reply to an XML command, or null when the command isn't this group's. */
        default String command(JsonObject service, String command, Element request) throws Exception {
            return null;
        }
    }

    public static ContentService start() throws IOException {
        return new ContentService();
    }

    /** The base address, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    static JsonElement read(String name) throws IOException {
        try (InputStream in = ContentService.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String[] parts = path.isEmpty() ? new String[0] : path.split("/", 2);
            byte[] body = readAll(exchange.getRequestBody());
            if (parts.length == 0 || (parts.length == 1 && "POST".equals(exchange.getRequestMethod()))) {
                JsonObject service = parts.length == 0 ? null : findService(parts[0]);
                if (parts.length == 1 && service == null) {
                    send(exchange, 404, "text/plain", "No service " + parts[0]);
                    return;
                }
                send(exchange, 200, "text/xml; charset=utf-8", command(service, body));
            } else if (parts.length == 2 && parts[1].startsWith("externalauth/")) {
                // the hosted sign-in pages (AccountAnswers.page): a page, or the redirect carrying its result
                String page = accounts.page(findService(parts[0]), parts[1], query(exchange.getRequestURI().getRawQuery()));
                if (page != null && page.startsWith(url())) {
                    exchange.getResponseHeaders().set("Location", page);
                }
                send(exchange, page == null ? 404 : page.startsWith(url()) ? 302 : 200, "text/html; charset=utf-8", page == null ? "" : page);
            } else if (parts.length == 2 && "pages".equals(parts[0])) {
                // the app's web pages (terms of use, privacy, fair usage) of data/pages.json
                JsonObject page = pages.has(parts[1]) ? pages.getAsJsonObject(parts[1]) : null;
                send(exchange, page == null ? 404 : 200, "text/html; charset=utf-8", page == null ? "" : "<html><body><h1>"
                        + escape(page.get("title").getAsString()) + "</h1><p>" + escape(page.get("text").getAsString()) + "</p></body></html>");
            } else {
                JsonObject service = findService(parts[0]);
                if (service == null || parts.length < 2) {
                    send(exchange, 404, "application/json", "{\"error\":\"No such path\"}");
                    return;
                }
                String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                JsonElement answer = rest(service, parts[1], query);
                String activation = authorization == null ? "" : authorization.replaceFirst("^Activation ", "");
                for (int i = 0; answer == null && i < groups.size(); i++) {
                    answer = groups.get(i).rest(service, exchange.getRequestMethod(), parts[1], query,
                            new String(body, StandardCharsets.UTF_8), activation);
                }
                if (answer != null && query.containsKey("useContentProxy")) {
                    // content proxy calls get their answer as {Status, Data}; an error (StatusText) as Status error
                    JsonObject wrapped = new JsonObject();
                    wrapped.addProperty("Status", answer.isJsonObject() && answer.getAsJsonObject().has("StatusText") ? "error" : "success");
                    wrapped.add("Data", answer);
                    answer = wrapped;
                }
                if (answer == null) {
                    send(exchange, 404, "application/json", "{\"error\":\"No such path: " + parts[1] + "\"}");
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", answer.toString());
                }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    // ---- XML commands

    private String command(JsonObject service, byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Element request = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
        String command = request.getAttribute("command");
        StringBuilder out = new StringBuilder();
        switch (command) {
            case "ping":
                break;
            case "register-device":
            case "register-by-key": {
                JsonObject target = findService(text(request, "service-name"));
                String user = "register-device".equals(command) ? text(request, "user-name") : text(request, "ticket-key");
                if (target == null) {
                    return error(3, "Unknown service " + text(request, "service-name"));
                }
                String cardUser = "register-by-key".equals(command) ? accounts.userOfKey(target.get("name").getAsString(), user) : null;
                if ("register-by-key".equals(command) && cardUser == null && !user.equals(target.get("ticketKey").getAsString())) {
                    return error(401, "Invalid key");
                }
                user = cardUser != null ? cardUser : user;
                // A user signing in (the device goes as device-username) needs a registered user's password.
                if (request.getElementsByTagName("device-username").getLength() > 0 && "register-device".equals(command)
                        && !accounts.signsIn(target.get("name").getAsString(), user, text(request, "user-password"))) {
                    return error(401, "Wrong user name or password");
                }
                String name = target.get("name").getAsString();
                String activation = Integer.toHexString((name + "/" + user).hashCode());
                activations.computeIfAbsent(name, k -> new ArrayList<>());
                if (!activations.get(name).contains(activation)) {
                    activations.get(name).add(activation);
                }
                users.put(activation, user);
                out.append(element("activation-number", activation))
                        .append(element("activation-id", String.valueOf(activations.get(name).indexOf(activation) + 1)))
                        .append(element("service-url", url() + name))
                        .append(element("baseapplication-url", url() + name + "/"))
                        .append(element("service-name", name))
                        .append(element("display-service-name", target.get("displayName").getAsString()))
                        .append(element("user-name", user));
                break;
            }
            case "unregister": {
                List<String> known = activations.get(service.get("name").getAsString());
                String activation = text(request, "activation-number");
                if (known == null || !known.remove(activation)) {
                    return error(4, "Not registered");
                }
                out.append(element("status", "OK"));
                break;
            }
            case "get-config":
                for (Map.Entry<String, JsonElement> entry : service.getAsJsonObject("config").entrySet()) {
                    out.append("<string name=\"").append(escape(entry.getKey())).append("\">")
                            .append(escape(entry.getValue().getAsString())).append("</string>");
                }
                break;
            case "get-thumbnail-urls":
                out.append("<thumbnailUrls>").append(element("thumbnailUrl", url() + service.get("name").getAsString() + "/thumbnails/"))
                        .append("</thumbnailUrls>");
                break;
            case "cancel-bundle": {
                String bundle = text(request, "user-product-id");
                boolean known = false;
                for (JsonElement id : service.getAsJsonArray("bundles")) {
                    known |= id.getAsString().equals(bundle);
                }
                if (!known) {
                    return error(4, "No bundle " + bundle);
                }
                out.append(element("status", "OK"));
                break;
            }
            case "get-service-info":
                out.append(element("servicename", service.get("displayName").getAsString()))
                        .append(element("authorizedRequire", activations.containsKey(service.get("name").getAsString()) ? "0" : "1"));
                break;
            case "get-titles": {
                // every publication of the service, or those whose cid the request names
                List<String> wanted = texts(request, "cid");
                out.append("<titles>");
                for (JsonElement element : catalog.getAsJsonArray("publications")) {
                    JsonObject publication = element.getAsJsonObject();
                    String cid = publication.get("cid").getAsString();
                    if (publication.get("service").getAsString().equals(service.get("name").getAsString())
                            && (wanted.isEmpty() || wanted.contains(cid))) {
                        out.append("<title cid=\"").append(cid).append("\" title=\"").append(escape(publication.get("title").getAsString()))
                                .append("\" country=\"").append(publication.get("country").getAsString())
                                .append("\" language=\"").append(publication.get("language").getAsString())
                                .append("\" type=\"Newspaper\" category=\"").append(publication.get("categories").getAsString().split(",")[0])
                                .append("\" date=\"").append(latest(publication)).append("\"/>");
                    }
                }
                out.append("</titles>");
                break;
            }
            case "get-titles-view":
                out.append(titlesView(service));
                break;
            case "get-latest-issue-info": {
                out.append("<cids>");
                for (String cid : texts(request, "cid")) {
                    JsonObject publication = findPublication(service, cid);
                    if (publication != null) {
                        out.append("<cid cid=\"").append(cid).append("\" date=\"").append(latest(publication))
                                .append("\" title=\"").append(escape(publication.get("title").getAsString())).append("\"/>");
                    }
                }
                out.append("</cids>");
                break;
            }
            case "get-issue-dates":
            case "get-multiple-issue-dates": {
                String end = text(request, "end-date");
                String limitText = text(request, "limit").isEmpty() ? text(request, "page-size") : text(request, "limit");
                int limit = limitText.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(limitText);
                int skip = text(request, "skip").isEmpty() ? 0 : Integer.parseInt(text(request, "skip"));
                for (String cid : texts(request, "cid")) {
                    JsonObject publication = findPublication(service, cid);
                    if (publication == null) {
                        return error(4, "Unknown publication " + cid);
                    }
                    List<String> dates = new ArrayList<>();
                    for (JsonElement date : publication.getAsJsonArray("issues")) {
                        if (end.isEmpty() || date.getAsString().compareTo(end) <= 0) {
                            dates.add(0, date.getAsString());
                        }
                    }
                    for (String date : dates.subList(Math.min(skip, dates.size()), Math.min(dates.size(), skip + limit))) {
                        out.append("<date cid=\"").append(cid).append("\">").append(date).append("</date>");
                    }
                }
                break;
            }
            default:
                for (Answers group : groups) {
                    String reply = group.command(service, command, request);
                    if (reply != null) {
                        return reply;
                    }
                }
                return error(100, "Unknown command " + command);
        }
        return reply(out.toString());
    }

    /** A command's reply holding the given inner XML. */
    static String reply(String inner) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><response>" + inner + "</response>";
    }

    /** The account id of a registered device of the service (its registration's place, from 1), or null. */
    String userId(JsonObject service, String activation) {
        List<String> known = activations.get(service.get("name").getAsString());
        return known != null && known.contains(activation) ? String.valueOf(known.indexOf(activation) + 1) : null;
    }

    /** The user name of a registered device of the service, or null when the activation isn't one of its. */
    String user(JsonObject service, String activation) {
        List<String> known = activations.get(service.get("name").getAsString());
        return known != null && known.contains(activation) ? users.get(activation) : null;
    }

    private String titlesView(JsonObject service) {
        StringBuilder out = new StringBuilder("<catalogueView><details>");
        StringBuilder sections = new StringBuilder("<sections>");
        for (JsonElement element : catalog.getAsJsonArray("publications")) {
            JsonObject publication = element.getAsJsonObject();
            if (publication.get("service").getAsString().equals(service.get("name").getAsString())) {
                out.append("<publication>").append(element("maincid", publication.get("cid").getAsString()))
                        .append(element("tag", publication.get("language").getAsString()))
                        .append(element("categories", publication.get("categories").getAsString()))
                        .append("<supplements/><editions/><night_edition/></publication>");
            }
        }
        out.append("</details><categories>");
        for (JsonElement element : catalog.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            StringBuilder cids = new StringBuilder();
            for (JsonElement p : catalog.getAsJsonArray("publications")) {
                JsonObject publication = p.getAsJsonObject();
                if (publication.get("service").getAsString().equals(service.get("name").getAsString())
                        && ("," + publication.get("categories").getAsString() + ",").contains("," + category.get("id").getAsString() + ",")) {
                    cids.append(cids.length() == 0 ? "" : ",").append(publication.get("cid").getAsString());
                }
            }
            out.append("<category>").append(element("id", category.get("id").getAsString()))
                    .append(element("title", category.get("title").getAsString())).append("</category>");
            if (cids.length() > 0) {
                sections.append("<section>").append(element("title", category.get("title").getAsString()))
                        .append(element("content", cids.toString())).append("</section>");
            }
        }
        return out.append("</categories>").append(sections).append("</sections></catalogueView>").toString();
    }

    // ---- REST paths

    private JsonElement rest(JsonObject service, String path, Map<String, String> query) {
        String[] segments = path.split("/");
        if (path.startsWith("catalog/publications/") && segments.length == 3) {
            // the newspaper as the page set cards ask for it: {"Newspaper": {Cid, Name, IsRightToLeft}}
            JsonObject publication = findPublication(service, segments[2]);
            if (publication == null) {
                return null;
            }
            JsonObject newspaper = new JsonObject();
            newspaper.addProperty("Cid", publication.get("cid").getAsString());
            newspaper.addProperty("Name", publication.get("title").getAsString());
            newspaper.addProperty("IsRightToLeft", false);
            JsonObject answer = new JsonObject();
            answer.add("Newspaper", newspaper);
            return answer;
        }
        if (path.startsWith("catalog/publications/") && segments.length == 4) {
            JsonObject publication = findPublication(service, segments[2]);
            if (publication == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            if ("mastheads".equals(segments[3])) {
                answer.addProperty("cid", segments[2]);
                answer.addProperty("title", publication.get("title").getAsString());
                answer.addProperty("url", url() + service.get("name").getAsString() + "/mastheads/" + segments[2] + ".png");
                return answer;
            }
            if ("owner".equals(segments[3])) {
                // the service's own profile, whose collections are user/{userId}/collections
                answer.addProperty("id", service.get("name").getAsString());
                answer.addProperty("userId", service.get("name").getAsString());
                answer.addProperty("name", service.get("displayName").getAsString());
                return answer;
            }
            return null;
        }
        switch (path) {
            case "articles/GetItems":
            case "articles/GetArticle": {
                String ids = query.containsKey("articles") ? query.get("articles") : query.getOrDefault("key", "");
                JsonArray items = new JsonArray();
                for (String id : ids.split(",")) {
                    JsonObject article = findArticle(service, id.trim());
                    if (article != null) {
                        // the feeds look the articles up by "Id"
                        JsonObject item = article.deepCopy();
                        item.addProperty("Id", article.get("id").getAsString());
                        // An article asked for in another language (lng) comes in the
                        // translation its data holds for that language, and not at all without one.
                        JsonObject translations = item.has("translations") ? item.remove("translations").getAsJsonObject() : new JsonObject();
                        String language = query.getOrDefault("lng", "");
                        if (translations.has(language)) {
                            JsonObject translated = translations.getAsJsonObject(language);
                            item.add("title", translated.get("title"));
                            item.add("text", translated.get("text"));
                            item.addProperty("language", language);
                        } else if (!language.isEmpty() && !language.equals(article.get("language").getAsString())) {
                            // no text of the article in that language
                            continue;
                        }
                        items.add(item);
                    }
                }
                if ("articles/GetArticle".equals(path)) {
                    // one article, the one the key names; one the service has but not in the
                    // language asked for (lng) is the content proxy's error saying so (StatusText)
                    if (items.size() == 0 && findArticle(service, ids.trim()) != null && query.containsKey("useContentProxy")) {
                        JsonObject error = new JsonObject();
                        error.addProperty("StatusText", "There is no text of article " + ids.trim() + " in "
                                + Locale.forLanguageTag(query.get("lng")).getDisplayLanguage(Locale.ENGLISH));
                        return error;
                    }
                    return items.size() == 0 ? null : items.get(0);
                }
                JsonObject answer = new JsonObject();
                answer.add("Articles", items);
                return answer;
            }
            case "search/GetArticles":
            case "v2/search": {
                String text = query.getOrDefault("SearchText", query.getOrDefault("Query", "")).toLowerCase(Locale.ROOT);
                String author = query.getOrDefault("searchAuthor", query.getOrDefault("Author", "")).toLowerCase(Locale.ROOT);
                // Optional filters, each a comma list: Newspapers (cids), Languages, Countries.
                List<String> cids = list(query.get("Newspapers"));
                List<String> languages = list(query.get("Languages"));
                List<String> countries = list(query.get("Countries"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement element : articles) {
                    JsonObject article = element.getAsJsonObject();
                    JsonObject publication = findPublication(service, article.get("cid").getAsString());
                    String haystack = (article.get("title").getAsString() + " " + article.get("text").getAsString()).toLowerCase(Locale.ROOT);
                    if (publication != null && haystack.contains(text)
                            && article.get("author").getAsString().toLowerCase(Locale.ROOT).contains(author)
                            && (cids.isEmpty() || cids.contains(publication.get("cid").getAsString().toLowerCase(Locale.ROOT)))
                            && (languages.isEmpty() || languages.contains(publication.get("language").getAsString().toLowerCase(Locale.ROOT)))
                            && (countries.isEmpty() || countries.contains(publication.get("country").getAsString().toLowerCase(Locale.ROOT)))) {
                        found.add(article);
                    }
                }
                if ("Date".equals(query.get("OrderBy")) || "Date".equals(query.get("SortOrder"))) {
                    found.sort((a, b) -> b.get("issue").getAsString().compareTo(a.get("issue").getAsString()));
                }
                // one page: PageSize rows from RowNumber (all when the request gives no page); the
                // v2 search pages by Limit rows from ContinuationToken
                boolean v2 = "v2/search".equals(path);
                String row = query.getOrDefault(v2 ? "ContinuationToken" : "RowNumber", "");
                String size = query.getOrDefault(v2 ? "Limit" : "PageSize", "");
                int from = Math.min(found.size(), row.isEmpty() ? 0 : Integer.parseInt(row));
                int to = size.isEmpty() ? found.size() : Math.min(found.size(), from + Integer.parseInt(size));
                JsonArray items = new JsonArray();
                for (JsonObject article : found.subList(from, to)) {
                    // a hit names the article it was found in as its region
                    JsonObject item = article.deepCopy();
                    item.addProperty("RegionId", article.get("id").getAsString());
                    items.add(item);
                }
                JsonObject answer = new JsonObject();
                if (v2) {
                    // the v2 answer names its hits "items" and the next page's token
                    answer.add("items", items);
                    answer.addProperty("continuationToken", to);
                    return answer;
                }
                answer.addProperty("TotalCount", found.size());
                answer.add("Items", items);
                return answer;
            }
            case "v1/publications/feed/latest-news": {
                // Feed entries {id, type 1 (article), data: the article}, newest issue first. The
                // token is the position of the page's first entry ("" = 0); meta.lastToken is the
                // next page's, so paging past the end gives an empty page.
                int limit = Integer.parseInt(query.getOrDefault("limit", "18"));
                String token = query.getOrDefault("token", "");
                int start = token.isEmpty() ? 0 : Integer.parseInt(token);
                List<JsonObject> found = latestNews(service);
                int end = Math.min(found.size(), start + limit);
                // each card's article tells how many similar articles there are (similarCount)
                List<JsonObject> page = new ArrayList<>();
                for (JsonObject article : found.subList(Math.min(start, end), end)) {
                    JsonObject counted = article.deepCopy();
                    counted.addProperty("similarCount", reading.similarTo(service, article).size());
                    page.add(counted);
                }
                JsonArray items = entries(page, "id", "type", "data");
                JsonObject meta = new JsonObject();
                meta.addProperty("firstToken", String.valueOf(start));
                meta.addProperty("lastToken", String.valueOf(Math.max(start, end)));
                JsonObject answer = new JsonObject();
                answer.add("items", items);
                answer.add("meta", meta);
                return answer;
            }
            default:
                if (segments.length == 3 && "v1".equals(segments[0]) && "articles".equals(segments[1])) {
                    return findArticle(service, segments[2]);
                }
                return null;
        }
    }

    // ---- data

    /** The service's articles, newest issue first: its latest news. */
    List<JsonObject> latestNews(JsonObject service) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : articles) {
            if (findPublication(service, element.getAsJsonObject().get("cid").getAsString()) != null) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort((a, b) -> b.get("issue").getAsString().compareTo(a.get("issue").getAsString()));
        return found;
    }

    JsonObject findService(String name) {
        for (JsonElement element : catalog.getAsJsonArray("services")) {
            if (element.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(name)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject findPublication(JsonObject service, String cid) {
        for (JsonElement element : catalog.getAsJsonArray("publications")) {
            JsonObject publication = element.getAsJsonObject();
            if (publication.get("cid").getAsString().equalsIgnoreCase(cid)
                    && publication.get("service").getAsString().equals(service.get("name").getAsString())) {
                return publication;
            }
        }
        return null;
    }

    JsonObject findArticle(JsonObject service, String id) {
        for (JsonElement element : articles) {
            JsonObject article = element.getAsJsonObject();
            if (article.get("id").getAsString().equals(id) && findPublication(service, article.get("cid").getAsString()) != null) {
                return article;
            }
        }
        return null;
    }

    private static String latest(JsonObject publication) {
        JsonArray issues = publication.getAsJsonArray("issues");
        return issues.get(issues.size() - 1).getAsString();
    }

    // ---- helpers

    static String error(int status, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><response status=\"" + status + "\" message=\"" + escape(message) + "\"/>";
    }

    static String text(Element request, String name) {
        NodeList nodes = request.getElementsByTagName(name);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    static List<String> texts(Element request, String name) {
        List<String> values = new ArrayList<>();
        NodeList nodes = request.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++) {
            values.add(nodes.item(i).getTextContent().trim());
        }
        return values;
    }

    /** Feed entries {id, type 1, data: the article}, under the given member names. */
    static JsonArray entries(List<JsonObject> articles, String id, String type, String data) {
        JsonArray items = new JsonArray();
        for (JsonObject article : articles) {
            JsonObject entry = new JsonObject();
            entry.addProperty(id, article.get("id").getAsString());
            entry.addProperty(type, 1);
            entry.add(data, article);
            items.add(entry);
        }
        return items;
    }

    /** A number the request gives, or fallback when it gives none or not a number. */
    static int number(String text, int fallback) {
        try {
            return text == null || text.isEmpty() ? fallback : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The lower-case values of a comma list; none for a missing or empty one. */
    private static List<String> list(String values) {
        List<String> list = new ArrayList<>();
        for (String value : values == null ? new String[0] : values.toLowerCase(Locale.ROOT).split(",")) {
            if (!value.trim().isEmpty()) {
                list.add(value.trim());
            }
        }
        return list;
    }

    static String element(String name, String value) {
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
