package contentservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The stand-in's account group: the device's subscription status (always unpaid: status 0, no
 * plan, no free credits, no balance in issues), access tokens (get-token) and the account's devices
 * (get-activations), the user's profile (get-user-profile); and the REST paths of the signed-in account (user/account, whose PUT
 * keeps its personal info), its password
 * (user/account/password), e-mail consents (user/account/notifications), onboarding status
 * (onboarding), linked outside systems (profile/ExternalSystems, DELETE profile/ExternalSystems/{id},
 * user/library/profile), the client configuration (v1/clientconfig, from data/account.json) and
 * the service's analytic profiles (data/account.json): one profile's tracker descriptor
 * (v1/analyticprofiles/{profile}/app) and the profiles that track an issue
 * (v1/analyticprofiles/issues/{cid}/{yyyyMMdd}). A descriptor only describes a tracker: no
 * analytics service is rebuilt.
 * The messaging token each registered device posts (v1/push/token) is kept for that device.
 * Everything is kept in memory per service and user; a device's account starts with no password (the
 * first change carries an empty current password) and nothing linked. The registered users of
 * data/account.json start with their password and e-mail: signing in (register-device with a
 * user's credentials) needs that password as it is now, and recovering a password
 * (auth/RecoverPassword) knows them alone. No sign-in service is
 * rebuilt: ExternalAuth/AuthorizeToken and ExternalAuth/AuthorizeExtAuth only link the outside
 * system to the account of the registered device that sends them (taking the token on trust) and
 * refuse everything else, signing in or signing up included.
 */
final class AccountAnswers implements ContentService.Answers {

    private final ContentService store;
    // data/account.json: by service name, the outside systems it offers, its analytics settings and
    // its analytic profiles (by id: tracker type and id, version, the cids it tracks, event patterns).
    private final JsonObject config;
    // By "service/user": the password, the e-mail, the two consents and the onboarding status.
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, String> emails = new LinkedHashMap<>();
    private final Map<String, JsonObject> consents = new LinkedHashMap<>();
    // By "service/user": the personal info (first and last name, nickname) the account keeps.
    private final Map<String, JsonObject> personalInfo = new LinkedHashMap<>();
    private final Map<String, Integer> onboarding = new LinkedHashMap<>();
    // By "service/user": the linked outside systems, system id -> the account's id there.
    private final Map<String, Map<String, String>> linked = new LinkedHashMap<>();
    // By "service/activation": the token handed out and when the device was first seen (seconds).
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final Map<String, Long> firstSeen = new LinkedHashMap<>();
    // By "service/activation": the messaging token the device registered (v1/push/token).
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    // By "service/request key": the user whose library card the sign-in page accepted.
    private final Map<String, String> cardKeys = new LinkedHashMap<>();
    // By "service/user": the payment card on file (update-credit-card), element name -> value.
    private final Map<String, Map<String, String>> paymentCards = new LinkedHashMap<>();

    AccountAnswers(ContentService store) {
        this.store = store;
        try {
            config = ContentService.read("data/account.json").getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The registered users of each service start with their password and e-mail from the data.
        for (Map.Entry<String, JsonElement> service : config.entrySet()) {
            for (Map.Entry<String, JsonElement> user : registered(service.getKey()).entrySet()) {
                JsonObject account = user.getValue().getAsJsonObject();
                passwords.put(service.getKey() + "/" + user.getKey(), string(account, "password"));
                emails.put(service.getKey() + "/" + user.getKey(), string(account, "email"));
            }
        }
    }

    /**
     * Whether a user signing in with user name and password (register-device with the user's
     * credentials) is a registered user of the service holding that password now.
     */
    boolean signsIn(String service, String user, String password) {
        return registered(service).has(user) && password.equals(passwords.get(service + "/" + user));
    }

    /**
     * The hosted sign-in pages of the service (externalauth/...): the library-card page that the app
     * opens for the "library" provider with a get-token token and its request key, and the card check
     * its form sends, which answers a redirect whose "result" the app reads: success, once the card and
     * PIN are a library card of data/account.json (the key then signs in as the card's user through
     * register-by-key, or, when the app asked to link the card and the token's device is signed in
     * as a registered user, the card is linked to that user's account), else error with its message. The page of any
     * other provider answers that redirect with error at once. Null for anything else.
     */
    String page(JsonObject service, String path, Map<String, String> query) {
        if (service == null) {
            return null;
        }
        String name = service.get("name").getAsString();
        String key = query.getOrDefault("key", "");
        if ("externalauth/requestauthorization".equals(path)) {
            if (!tokens.containsValue(query.getOrDefault("token", "")) || key.isEmpty()) {
                return null;
            }
            if (!"library".equals(query.get("provider")) || !offers(name, "library")) {
                // No other system's sign-in is rebuilt: the page answers at once with its refusal.
                return store.url() + name + "/externalauth/result?result=error&message="
                        + java.net.URLEncoder.encode("Signing in with " + query.getOrDefault("provider", "") + " is not available", java.nio.charset.StandardCharsets.UTF_8);
            }
            // Asked to link the card to the signed-in account, the form carries the account's token on.
            String link = "true".equals(query.get("linkToCurrentAccount"))
                    ? "<input type=\"hidden\" name=\"token\" value=\"" + ContentService.escape(query.get("token")) + "\">" : "";
            return "<html><body><h1>Library card</h1><form action=\"" + store.url() + name + "/externalauth/librarycard\">"
                    + "<input type=\"hidden\" name=\"key\" value=\"" + ContentService.escape(key) + "\">" + link
                    + "<input name=\"card\"><input name=\"pin\" type=\"password\"><button>Sign in</button></form></body></html>";
        }
        if (!"externalauth/librarycard".equals(path) || key.isEmpty()) {
            return null;
        }
        JsonObject offered = config.getAsJsonObject(name);
        JsonObject cards = offered != null && offered.has("libraryCards") ? offered.getAsJsonObject("libraryCards") : new JsonObject();
        JsonElement card = cards.get(query.getOrDefault("card", ""));
        String result = store.url() + name + "/externalauth/result?result=";
        if (card == null || !string(card.getAsJsonObject(), "pin").equals(query.get("pin"))) {
            return result + "error&message=" + java.net.URLEncoder.encode("Unknown library card or wrong PIN", java.nio.charset.StandardCharsets.UTF_8);
        }
        String token = query.getOrDefault("token", "");
        if (!token.isEmpty()) {
            // Linking: the card becomes the library account of the token's device's registered user.
            String user = null;
            for (Map.Entry<String, String> device : tokens.entrySet()) {
                if (device.getValue().equals(token) && device.getKey().startsWith(name + "/")) {
                    user = store.user(service, device.getKey().substring(name.length() + 1));
                }
            }
            if (user != null && registered(name).has(user)) {
                links(name + "/" + user).put("library", query.get("card"));
                return result + "success&isUserNew=False";
            }
        }
        // Signing in (a device account has no user to link the card to): the key is the card's user's.
        cardKeys.put(name + "/" + key, string(card.getAsJsonObject(), "user"));
        return result + "success&isUserNew=False";
    }

    /** The user whose library card the sign-in page accepted under this request key, once; null if none. */
    String userOfKey(String service, String key) {
        return cardKeys.remove(service + "/" + key);
    }

    // data/account.json: the service's registered users, by user name: {password, email}.
    private JsonObject registered(String service) {
        JsonObject offered = config.getAsJsonObject(service);
        return offered != null && offered.has("users") ? offered.getAsJsonObject("users") : new JsonObject();
    }

    /**
     * A refusal: the stand-in answers it with an HTTP error whose body is the message alone, which
     * ServiceRequest hands on as the JsonException's message.
     */
    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }

        @Override
        public String toString() {
            return getMessage();
        }
    }

    @Override
    public JsonElement rest(JsonObject service, String method, String path, Map<String, String> query, String body,
            String activation) throws Exception {
        String name = service.get("name").getAsString();
        String user = store.user(service, activation);
        String key = name + "/" + user;
        if ("v1/clientconfig".equals(path)) {
            // The client configuration: the service's analytics settings, the outside systems it
            // offers for signing in, and (for a registered device) those it offers for linking,
            // each marked with whether the account has it linked.
            JsonObject offered = config.getAsJsonObject(name);
            if (offered == null) {
                return null;
            }
            JsonObject signIn = new JsonObject();
            signIn.add("externalSystems", offered.getAsJsonArray("externalSystems").deepCopy());
            JsonObject ui = new JsonObject();
            ui.add("signIn", signIn);
            if (user != null) {
                JsonArray systems = new JsonArray();
                for (JsonElement id : offered.getAsJsonArray("externalSystems")) {
                    JsonObject system = new JsonObject();
                    system.addProperty("id", id.getAsString());
                    system.addProperty("linked", links(key).containsKey(id.getAsString()));
                    systems.add(system);
                }
                JsonObject manageAccount = new JsonObject();
                manageAccount.add("externalSystems", systems);
                ui.add("manageAccount", manageAccount);
            }
            JsonObject answer = new JsonObject();
            answer.add("analyticsEvents", offered.getAsJsonObject("analyticsEvents").deepCopy());
            answer.add("ui", ui);
            return answer;
        }
        if (path.startsWith("v1/analyticprofiles/")) {
            return analyticProfiles(service, path.substring("v1/analyticprofiles/".length()));
        }
        if ("auth/RecoverPassword".equals(path) && "POST".equals(method)) {
            // POST {logonName}: the instructions go to a registered user, named by user name or
            // e-mail; anyone else is refused.
            JsonElement parsed = body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            String logonName = parsed.isJsonObject() ? string(parsed.getAsJsonObject(), "logonName") : "";
            for (String registeredUser : registered(name).keySet()) {
                if (registeredUser.equals(logonName) || logonName.equalsIgnoreCase(emails.get(name + "/" + registeredUser))) {
                    return new JsonObject();
                }
            }
            throw new Refused("No account is registered as " + logonName);
        }
        if ("v1/push/token".equals(path)) {
            // POST {token}: keeps the messaging token of the registered device that sends it; GET
            // answers the token kept for the device ({"token"}, "" when none).
            if (activation.isEmpty()) {
                throw new Refused("Only a registered device can register a messaging token");
            }
            if ("POST".equals(method)) {
                JsonElement sent = body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                String token = sent.isJsonObject() ? string(sent.getAsJsonObject(), "token") : "";
                if (token.isEmpty()) {
                    throw new Refused("No messaging token");
                }
                pushTokens.put(name + "/" + activation, token);
            } else if (!"GET".equals(method)) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("token", pushTokens.getOrDefault(name + "/" + activation, ""));
            return answer;
        }
        if (!path.startsWith("user/account") && !path.startsWith("profile/ExternalSystems") && !path.startsWith("ExternalAuth/")
                && !"user/library/profile".equals(path) && !"onboarding".equals(path)) {
            return null;
        }
        if (user == null) {
            // every other path is the account of a registered device
            if ("ExternalAuth/AuthorizeToken".equals(path) || "ExternalAuth/AuthorizeExtAuth".equals(path)) {
                throw new Refused("Signing in with an outside account is not available");
            }
            return null;
        }
        JsonElement parsed = body == null || body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        JsonObject request = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        switch (path) {
            case "user/account": {
                // PUT {firstName, lastName, nickname, email} keeps the personal info. Every method
                // answers the account of the device whose activation the request carries, with the
                // personal info, e-mail and consents it keeps.
                if ("PUT".equals(method)) {
                    JsonObject info = new JsonObject();
                    for (String field : new String[] {"firstName", "lastName", "nickname"}) {
                        info.addProperty(field, string(request, field));
                    }
                    personalInfo.put(key, info);
                    if (request.has("email")) {
                        emails.put(key, string(request, "email"));
                    }
                }
                JsonObject account = consents.containsKey(key) ? consents.get(key).deepCopy() : new JsonObject();
                personalInfo.getOrDefault(key, new JsonObject()).entrySet().forEach(field -> account.add(field.getKey(), field.getValue()));
                account.addProperty("userId", store.userId(service, activation));
                account.addProperty("userName", user);
                account.addProperty("email", emails.get(key));
                // Whether the account has a password, masked: the app asks for the current one then.
                account.addProperty("password", passwords.getOrDefault(key, "").isEmpty() ? "" : "********");
                return account;
            }
            case "user/account/password": {
                // PUT {currentPassword, newPassword, email?}: the current password must be the one
                // held (none for a new account); the answer is the account's user name and e-mail.
                if (!"PUT".equals(method)) {
                    return null;
                }
                String current = string(request, "currentPassword");
                String next = string(request, "newPassword");
                if (!passwords.getOrDefault(key, "").equals(current)) {
                    throw new Refused("The current password is wrong");
                }
                if (next.isEmpty()) {
                    throw new Refused("The new password is empty");
                }
                passwords.put(key, next);
                if (request.has("email")) {
                    emails.put(key, string(request, "email"));
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("userName", user);
                answer.addProperty("email", emails.get(key));
                return answer;
            }
            case "user/account/notifications": {
                // PUT {offersAndPromotions, newsDigest} keeps the consents; both methods answer them.
                JsonObject saved = consents.computeIfAbsent(key, k -> {
                    JsonObject fresh = new JsonObject();
                    fresh.addProperty("offersAndPromotions", false);
                    fresh.addProperty("newsDigest", false);
                    return fresh;
                });
                if ("PUT".equals(method)) {
                    for (String consent : new String[] {"offersAndPromotions", "newsDigest"}) {
                        if (request.has(consent)) {
                            saved.addProperty(consent, request.get(consent).getAsBoolean());
                        }
                    }
                } else if (!"GET".equals(method)) {
                    return null;
                }
                return saved.deepCopy();
            }
            case "onboarding": {
                // POST {status} keeps the status (0 not completed, 1 completed, 2 cancelled); both
                // methods answer {status}, 0 for an account that never sent one.
                if ("POST".equals(method)) {
                    int status = request.has("status") ? request.get("status").getAsInt() : -1;
                    if (status < 0 || status > 2) {
                        throw new Refused("Unknown onboarding status " + status);
                    }
                    onboarding.put(key, status);
                } else if (!"GET".equals(method)) {
                    return null;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("status", onboarding.getOrDefault(key, 0));
                return answer;
            }
            case "profile/ExternalSystems":
                // The account's linked systems, in the shape the account screen reads:
                // {ui: {manageAccount: {externalSystems: [{id, externalId}]}}}.
                return "GET".equals(method) ? linkedSystems(key) : null;
            case "user/library/profile": {
                // The account's library card, {provider, externalId}; {} when none is linked.
                JsonObject answer = new JsonObject();
                if (links(key).containsKey("library")) {
                    answer.addProperty("provider", "library");
                    answer.addProperty("externalId", links(key).get("library"));
                }
                return answer;
            }
            case "ExternalAuth/AuthorizeToken": {
                // POST {provider, token, linkToCurrentAccount, authType}: links a system the service
                // offers to this account, the account's id there taken from the token; answers
                // {authKey, isUserNew false}. Signing in or up (no linking) is refused.
                String provider = string(request, "provider");
                String token = string(request, "token");
                if (!request.has("linkToCurrentAccount") || !request.get("linkToCurrentAccount").getAsBoolean()) {
                    throw new Refused("Signing in with an outside account is not available");
                }
                if (!offers(name, provider) || token.isEmpty()) {
                    throw new Refused("Cannot link " + provider);
                }
                String externalId = Integer.toHexString(token.hashCode());
                links(key).put(provider, externalId);
                JsonObject answer = new JsonObject();
                answer.addProperty("authKey", provider + ":" + externalId);
                answer.addProperty("isUserNew", false);
                return answer;
            }
            case "ExternalAuth/AuthorizeExtAuth": {
                // POST {Key, Data: {token, source}}: links the outside system named by source to
                // this account, its id there taken from the token; answers {Key, source}.
                JsonObject data = request.has("Data") && request.get("Data").isJsonObject() ? request.getAsJsonObject("Data") : new JsonObject();
                String token = string(data, "token");
                String source = string(data, "source").toLowerCase(Locale.ROOT);
                if (string(request, "Key").isEmpty() || token.isEmpty() || source.isEmpty()) {
                    throw new Refused("Key, token and source are needed");
                }
                links(key).put(source, Integer.toHexString(token.hashCode()));
                JsonObject answer = new JsonObject();
                answer.addProperty("Key", string(request, "Key"));
                answer.addProperty("source", source);
                return answer;
            }
            default:
                if (path.startsWith("profile/ExternalSystems/") && "DELETE".equals(method)) {
                    // Unlinks one system; one that isn't linked is 404. Answers the systems left.
                    String id = path.substring("profile/ExternalSystems/".length());
                    return links(key).remove(id) == null ? null : linkedSystems(key);
                }
                return null;
        }
    }

    @Override
    public String command(JsonObject service, String command, Element request) {
        if (service == null) {
            return null;
        }
        String name = service.get("name").getAsString();
        String activation = ContentService.text(request, "activation-number");
        String user = store.user(service, activation);
        if (user != null) {
            firstSeen.putIfAbsent(name + "/" + activation, System.currentTimeMillis() / 1000);
        }
        switch (command) {
            case "get-subscription-status":
                // The account status of the device: subscription-status 1 would be a paid user, so
                // every device gets 0, no plan or expiration, no free credits, no balance in issues,
                // no trial or unlimited account; only the service's country varies.
                return ContentService.reply("<account-status subscription-status=\"0\" remaining-free-credits=\"0\""
                        + " balance-in-issues=\"0\" trial=\"0\" is-unlimited-account=\"0\" initialFreeTrial=\"0\""
                        + " expiration-date-hidden=\"false\" current-country=\"" + ContentService.escape(service.get("country").getAsString())
                        + "\"/>");
            case "get-token": {
                // A token for the registered device, the same one each time it asks.
                if (user == null) {
                    return ContentService.error(4, "Not registered");
                }
                String token = tokens.computeIfAbsent(name + "/" + activation,
                        k -> Integer.toHexString((k + "/" + user).hashCode()) + Long.toHexString(System.nanoTime()));
                return ContentService.reply(ContentService.element("token", token));
            }
            case "get-activations": {
                // The account's devices. A user holds one activation per service, so that is the
                // asking device itself: active now, created when the stand-in first saw it. The
                // client's number and name aren't kept at registration: number empty, name the user's.
                if (user == null) {
                    return ContentService.error(4, "Not registered");
                }
                return ContentService.reply("<activation activation-number=\"" + ContentService.escape(activation)
                        + "\" client-number=\"\" client-name=\"" + ContentService.escape(user)
                        + "\" last-active-at=\"" + System.currentTimeMillis() / 1000
                        + "\" created-at=\"" + firstSeen.get(name + "/" + activation) + "\"/>");
            }
            case "update-credit-card": {
                // The payment card of the registered device's user: its kind, expiry and billing
                // address are kept with the account, and of its number only the first and last
                // four digits (the rest as '*', the masked form the app sends back unchanged);
                // the CVV isn't kept. Nothing is charged.
                if (user == null) {
                    return ContentService.error(4, "Not registered");
                }
                String number = ContentService.text(request, "card-number").replace("-", "");
                Map<String, String> card = paymentCards.computeIfAbsent(name + "/" + user, k -> new LinkedHashMap<>());
                if (!number.contains("#") && !number.matches("\\d{12,19}")) {
                    return ContentService.error(5, "Invalid card number");
                } else if (!number.contains("#")) {
                    card.put("card-number", number.substring(0, 4) + "*".repeat(number.length() - 8) + number.substring(number.length() - 4));
                } else if (!card.containsKey("card-number")) {
                    return ContentService.error(5, "No card on file");
                }
                for (String key : new String[] {"card-type", "card-holder", "card-expire-month", "card-expire-year", "card-street",
                        "card-city", "card-state", "card-zip", "card-country"}) {
                    if (!ContentService.text(request, key).isEmpty()) {
                        card.put(key, ContentService.text(request, key));
                    }
                }
                return ContentService.reply(ContentService.element("status", "OK"));
            }
            case "get-user-profile": {
                // The profile of the registered device's user: its names, no photo, the service's
                // country as the country it registered in, its account number and the payment
                // card on file (update-credit-card); with none, an empty card number, as the app's
                // card row reads it (its "Update credit card" prompt).
                if (user == null) {
                    return ContentService.error(4, "Not registered");
                }
                StringBuilder card = new StringBuilder();
                for (Map.Entry<String, String> field : paymentCards.getOrDefault(name + "/" + user, Map.of("card-number", "")).entrySet()) {
                    card.append(ContentService.element(field.getKey(), field.getValue()));
                }
                return ContentService.reply("<account-status user-name=\"" + ContentService.escape(user)
                        + "\" logon-name=\"" + ContentService.escape(user) + "\" first-name=\"" + ContentService.escape(user)
                        + "\" last-name=\"\" profile-photo-url=\"\" user-registered-country=\""
                        + ContentService.escape(service.get("country").getAsString()) + "\"/>"
                        + ContentService.element("account-number", store.userId(service, activation))
                        + ContentService.element("country-code", service.get("country").getAsString().toUpperCase(Locale.US)) + card);
            }
            default:
                return null;
        }
    }

    /**
     * {profile}/app: the profile's tracker descriptor {id, type, trackerId, version, config: {events:
     * [{name, pattern}]}}. issues/{cid}/{yyyyMMdd}: for an issue of the service, the profiles that
     * track its publication as [{id, version}] (none: []). Anything else is null.
     */
    private JsonElement analyticProfiles(JsonObject service, String rest) {
        JsonObject offered = config.getAsJsonObject(service.get("name").getAsString());
        JsonObject profiles = offered == null ? null : offered.getAsJsonObject("analyticProfiles");
        if (profiles == null) {
            return null;
        }
        if (rest.endsWith("/app")) {
            String id = rest.substring(0, rest.length() - "/app".length());
            JsonObject profile = profiles.getAsJsonObject(id);
            if (profile == null) {
                return null;
            }
            JsonArray events = new JsonArray();
            for (Map.Entry<String, JsonElement> pattern : profile.getAsJsonObject("events").entrySet()) {
                JsonObject event = new JsonObject();
                event.addProperty("name", pattern.getKey());
                event.addProperty("pattern", pattern.getValue().getAsString());
                events.add(event);
            }
            JsonObject eventConfig = new JsonObject();
            eventConfig.add("events", events);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            answer.add("type", profile.get("type"));
            answer.add("trackerId", profile.get("trackerId"));
            answer.add("version", profile.get("version"));
            answer.add("config", eventConfig);
            return answer;
        }
        String[] segments = rest.split("/");
        if (segments.length != 3 || !"issues".equals(segments[0]) || !segments[2].matches("\\d{8}")) {
            return null;
        }
        JsonObject publication = store.findPublication(service, segments[1]);
        String date = segments[2].substring(0, 4) + "-" + segments[2].substring(4, 6) + "-" + segments[2].substring(6);
        if (publication == null || !publication.getAsJsonArray("issues").contains(new JsonPrimitive(date))) {
            return null;
        }
        String cid = publication.get("cid").getAsString();
        JsonArray answer = new JsonArray();
        for (Map.Entry<String, JsonElement> profile : profiles.entrySet()) {
            if (profile.getValue().getAsJsonObject().getAsJsonArray("publications").contains(new JsonPrimitive(cid))) {
                JsonObject descriptor = new JsonObject();
                descriptor.addProperty("id", profile.getKey());
                descriptor.add("version", profile.getValue().getAsJsonObject().get("version"));
                answer.add(descriptor);
            }
        }
        return answer;
    }

    private Map<String, String> links(String key) {
        return linked.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    private JsonObject linkedSystems(String key) {
        JsonArray systems = new JsonArray();
        for (Map.Entry<String, String> link : links(key).entrySet()) {
            JsonObject system = new JsonObject();
            system.addProperty("id", link.getKey());
            system.addProperty("externalId", link.getValue());
            systems.add(system);
        }
        JsonObject manageAccount = new JsonObject();
        manageAccount.add("externalSystems", systems);
        JsonObject ui = new JsonObject();
        ui.add("manageAccount", manageAccount);
        JsonObject answer = new JsonObject();
        answer.add("ui", ui);
        return answer;
    }

    private boolean offers(String service, String system) {
        JsonObject offered = config.getAsJsonObject(service);
        return offered != null && offered.getAsJsonArray("externalSystems").toString().contains("\"" + system + "\"");
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
