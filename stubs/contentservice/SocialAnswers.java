/*
 * Answers the social, post and opinion REST paths from in-memory state kept per service name, with
 * one id counter shared across services; every request goes through the synchronized rest method,
 * which records the caller as a known user and then dispatches on the path segments, so data lasts
 * only as long as this object and nothing is stored elsewhere.
 */
package contentservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in content service's social paths: article comment threads and the comment commands
 * (articlecomments/GetArticleThread, PostComment, EditComment, DeleteComment, Vote, Report), an
 * article's votes (social/get), social profiles (social/profiles/current, {id}/full, {id}/feed,
 * {id}/follow and {id}/unfollow), a post author as the users API gives it (v2/users/{id}/full: the
 * cids of the publications whose articles the user commented on), the reader's posts (posts,
 * posts/{id}, posts/publish/{id}) and opinions (Opinions, Opinions/suggested, Opinions/{id}/articles,
 * Opinions/FollowOpinionAsync and UnFollowOpinionAsync). Comments, votes, reports, posts, opinions
 * and follows are kept in memory per service and per user (the user name of the activation the
 * request carries); anything that writes needs a registered device, and a later read shows what was
 * written. A profile is a user of the service known to this group (one that called it, commented or
 * posted); its id is the user name. Unknown articles, comments, posts, profiles, users and opinions
 * answer null (404).
 */
final class SocialAnswers implements ContentService.Answers {

    private final ContentService store;
    // What the social paths keep, by service name.
    private final Map<String, State> states = new HashMap<>();
    // Ids of comments, posts and opinions, shared by the services so that each id names one thing.
    private long nextId = 1;

    SocialAnswers(ContentService store) {
        this.store = store;
    }

    /** What one service's readers have written. */
    private static final class State {
        final List<Comment> comments = new ArrayList<>();
        // article id -> user -> vote (1 like, -1 dislike)
        final Map<String, Map<String, Integer>> articleVotes = new HashMap<>();
        final Map<String, Post> posts = new LinkedHashMap<>();
        final List<Opinion> opinions = new ArrayList<>();
        // users known to the group, in the order they were seen
        final Set<String> users = new LinkedHashSet<>();
        // profile id -> users who follow it
        final Map<String, Set<String>> profileFollowers = new HashMap<>();
    }

    private static final class Comment {
        long id;
        String articleId;
        long parentId;
        String user;
        String text;
        Opinion opinion;
        List<String> fileIds = new ArrayList<>();
        final Map<String, Integer> votes = new HashMap<>();
        final Map<String, Integer> reports = new HashMap<>();
    }

    private static final class Post {
        String id;
        String user;
        JsonElement content = JsonNull.INSTANCE;
        boolean published;
    }

    private static final class Opinion {
        long id;
        String text;
        String webName;
        String user;
        final Set<String> articles = new LinkedHashSet<>();
        final Set<String> followers = new LinkedHashSet<>();
    }

    @Override
    public synchronized JsonElement rest(JsonObject service, String method, String path, Map<String, String> query,
            String body, String activation) {
        State state = states.computeIfAbsent(service.get("name").getAsString(), k -> new State());
        String user = store.user(service, activation);
        if (user != null) {
            state.users.add(user);
        }
        String[] segments = path.split("/");
        if (path.startsWith("articlecomments/") && segments.length == 2) {
            return comments(service, state, segments[1], query, form(body), user);
        }
        if ("social/get".equals(path)) {
            // an article's votes: the reader's own (0 for none or an unregistered device) and the counts
            return findArticleOrNull(service, query.get("id")) == null ? null : articleVotes(state, query.get("id"), user);
        }
        if (path.startsWith("social/profiles/")) {
            return profiles(service, state, segments, query, user);
        }
        if (segments.length == 4 && "v2".equals(segments[0]) && "users".equals(segments[1]) && "full".equals(segments[3])) {
            // a known user as the users API gives it: {cids}, the publications of the articles the
            // user commented on, in the order first commented (a post is kept without a publication)
            if (!state.users.contains(segments[2])) {
                return null;
            }
            Set<String> cids = new LinkedHashSet<>();
            for (Comment comment : state.comments) {
                JsonObject article = comment.user.equals(segments[2]) ? store.findArticle(service, comment.articleId) : null;
                if (article != null) {
                    cids.add(article.get("cid").getAsString());
                }
            }
            JsonArray list = new JsonArray();
            cids.forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.add("cids", list);
            return answer;
        }
        if ("posts".equals(segments[0])) {
            return posts(state, method, segments, body, user);
        }
        if ("Opinions".equalsIgnoreCase(segments[0])) {
            return opinions(service, state, method, segments, query, body, user);
        }
        return null;
    }

    // ---- comments

    private JsonElement comments(JsonObject service, State state, String command, Map<String, String> query,
            Map<String, List<String>> form, String user) {
        switch (command) {
            case "GetArticleThread": {
                // the article's thread: its ids and subject, and its comments with their replies nested
                String articleId = query.getOrDefault("articleid", query.getOrDefault("articleId", ""));
                JsonObject article = findArticleOrNull(service, articleId);
                if (article == null) {
                    return null;
                }
                JsonObject thread = new JsonObject();
                thread.addProperty("ThreadId", articleId);
                thread.addProperty("ArticleId", articleId);
                thread.addProperty("IssueId", issueId(article));
                thread.addProperty("PublicationId", article.get("cid").getAsString());
                thread.addProperty("Subject", article.get("title").getAsString());
                if (user != null) {
                    thread.addProperty("UserId", user);
                }
                thread.add("Comments", replies(state, articleId, 0, user));
                return thread;
            }
            case "PostComment": {
                // a new comment (a reply when commentId names its parent); answers the comment
                String text = first(form, "text");
                Comment parent = form.containsKey("commentId") ? findComment(state, first(form, "commentId")) : null;
                String articleId = form.containsKey("articleId") ? first(form, "articleId") : first(form, "threadId");
                if (parent != null && articleId.isEmpty()) {
                    articleId = parent.articleId;
                }
                if (user == null) {
                    throw new SecurityException("Sign in to comment");
                }
                if (findArticleOrNull(service, articleId) == null || (form.containsKey("commentId") && parent == null)
                        || (parent != null && !parent.articleId.equals(articleId))) {
                    return null;
                }
                if (text.trim().isEmpty()) {
                    throw new IllegalArgumentException("A comment needs text");
                }
                Comment comment = new Comment();
                comment.id = nextId++;
                comment.articleId = articleId;
                comment.parentId = parent == null ? 0 : parent.id;
                comment.user = user;
                comment.text = text;
                comment.opinion = opinionOf(state, form, articleId, user);
                comment.fileIds.addAll(form.getOrDefault("fileIds", new ArrayList<>()));
                state.comments.add(comment);
                return comment(state, comment, user, false);
            }
            case "EditComment": {
                // new text (and opinion) of the reader's own comment; answers the comment
                Comment comment = findComment(state, first(form, "commentId"));
                if (user == null) {
                    throw new SecurityException("Sign in to comment");
                }
                if (comment == null || !comment.user.equals(user)) {
                    return null;
                }
                if (first(form, "text").trim().isEmpty()) {
                    throw new IllegalArgumentException("A comment needs text");
                }
                comment.text = first(form, "text");
                if (form.containsKey("opinionId") || form.containsKey("opinionText")) {
                    comment.opinion = opinionOf(state, form, comment.articleId, user);
                }
                if (form.containsKey("fileIds")) {
                    comment.fileIds = new ArrayList<>(form.get("fileIds"));
                }
                return comment(state, comment, user, false);
            }
            case "DeleteComment": {
                // removes the reader's own comment and its replies
                Comment comment = findComment(state, first(form, "commentId"));
                if (user == null) {
                    throw new SecurityException("Sign in to comment");
                }
                if (comment == null || !comment.user.equals(user)) {
                    return null;
                }
                remove(state, comment);
                JsonObject answer = new JsonObject();
                answer.addProperty("CommentId", String.valueOf(comment.id));
                answer.addProperty("Deleted", true);
                return answer;
            }
            case "Vote": {
                // the reader's vote on a comment (commentId) or else on an article (articleId): 1, -1, or 0 to take it back
                int vote;
                try {
                    vote = Integer.parseInt(first(form, "vote"));
                } catch (NumberFormatException e) {
                    vote = 2;
                }
                if (user == null) {
                    throw new SecurityException("Sign in to vote");
                }
                if (vote < -1 || vote > 1) {
                    throw new IllegalArgumentException("A vote is 1, -1 or 0");
                }
                if (form.containsKey("commentId")) {
                    Comment comment = findComment(state, first(form, "commentId"));
                    if (comment == null) {
                        return null;
                    }
                    cast(comment.votes, user, vote);
                    JsonObject answer = counts(comment.votes, user);
                    answer.addProperty("CommentId", String.valueOf(comment.id));
                    return answer;
                }
                String articleId = first(form, "articleId");
                if (findArticleOrNull(service, articleId) == null) {
                    return null;
                }
                cast(state.articleVotes.computeIfAbsent(articleId, k -> new HashMap<>()), user, vote);
                return articleVotes(state, articleId, user);
            }
            case "Report": {
                // the reader reports a comment with a reason code; the thread then shows it as reported to them
                Comment comment = findComment(state, first(form, "commentId"));
                if (user == null) {
                    throw new SecurityException("Sign in to report");
                }
                if (comment == null) {
                    return null;
                }
                int reason;
                try {
                    reason = Integer.parseInt(first(form, "reason"));
                } catch (NumberFormatException e) {
                    reason = 0;
                }
                comment.reports.put(user, reason);
                JsonObject answer = new JsonObject();
                answer.addProperty("CommentId", String.valueOf(comment.id));
                answer.addProperty("Reason", reason);
                answer.addProperty("Reports", comment.reports.size());
                return answer;
            }
            default:
                return null;
        }
    }

    /** The comments of the article under parent (0: the top-level ones), oldest first, each with its replies. */
    private JsonArray replies(State state, String articleId, long parent, String user) {
        JsonArray list = new JsonArray();
        for (Comment comment : state.comments) {
            if (comment.articleId.equals(articleId) && comment.parentId == parent) {
                list.add(comment(state, comment, user, true));
            }
        }
        return list;
    }

    /** A comment as the thread lists it, as the reader (user) sees it. */
    private JsonObject comment(State state, Comment comment, String user, boolean withReplies) {
        JsonObject json = counts(comment.votes, user);
        json.addProperty("CommentId", String.valueOf(comment.id));
        json.addProperty("ArticleId", comment.articleId);
        if (comment.parentId != 0) {
            json.addProperty("ParentCommentId", String.valueOf(comment.parentId));
        }
        json.addProperty("Text", comment.text);
        json.addProperty("Html", "<p>" + ContentService.escape(comment.text).replace("\n", "<br/>") + "</p>");
        json.addProperty("Likes", json.get("LikeItVotes").getAsInt());
        json.addProperty("Dislikes", json.get("HateItVotes").getAsInt());
        json.addProperty("UserVote", json.get("Vote").getAsInt());
        json.addProperty("SortKey", String.valueOf(comment.id));
        json.addProperty("IsReported", user != null && comment.reports.containsKey(user));
        JsonArray files = new JsonArray();
        comment.fileIds.forEach(files::add);
        json.add("FileIds", files);
        json.add("Author", profile(state, comment.user, user));
        if (comment.opinion != null) {
            json.add("Opinion", opinion(state, comment.opinion, user));
        }
        if (withReplies) {
            json.add("Replies", replies(state, comment.articleId, comment.id, user));
        }
        return json;
    }

    private static void remove(State state, Comment comment) {
        for (Comment reply : new ArrayList<>(state.comments)) {
            if (reply.parentId == comment.id) {
                remove(state, reply);
            }
        }
        state.comments.remove(comment);
    }

    private static Comment findComment(State state, String id) {
        for (Comment comment : state.comments) {
            if (String.valueOf(comment.id).equals(id)) {
                return comment;
            }
        }
        return null;
    }

    // ---- votes

    private static void cast(Map<String, Integer> votes, String user, int vote) {
        if (vote == 0) {
            votes.remove(user);
        } else {
            votes.put(user, vote);
        }
    }

    /** {Vote: the reader's vote, LikeItVotes, HateItVotes} of a set of votes. */
    private static JsonObject counts(Map<String, Integer> votes, String user) {
        int likes = 0;
        int hates = 0;
        for (int vote : votes.values()) {
            likes += vote == 1 ? 1 : 0;
            hates += vote == -1 ? 1 : 0;
        }
        JsonObject json = new JsonObject();
        json.addProperty("Vote", user == null ? 0 : votes.getOrDefault(user, 0));
        json.addProperty("LikeItVotes", likes);
        json.addProperty("HateItVotes", hates);
        return json;
    }

    /** An article's votes and how many comments it has. */
    private static JsonObject articleVotes(State state, String articleId, String user) {
        JsonObject json = counts(state.articleVotes.getOrDefault(articleId, new HashMap<>()), user);
        json.addProperty("ArticleId", articleId);
        int comments = 0;
        for (Comment comment : state.comments) {
            comments += comment.articleId.equals(articleId) ? 1 : 0;
        }
        json.addProperty("CommentsCount", comments);
        return json;
    }

    // ---- profiles

    private JsonElement profiles(JsonObject service, State state, String[] segments, Map<String, String> query, String user) {
        if (segments.length == 3 && "current".equals(segments[2])) {
            // the reader's own profile
            return user == null ? null : fullProfile(state, user, user);
        }
        if (segments.length != 4 || !state.users.contains(segments[2])) {
            return null;
        }
        String profileId = segments[2];
        switch (segments[3]) {
            case "full":
                // the profile with its counts, as the reader sees it
                return fullProfile(state, profileId, user);
            case "feed": {
                // the articles the profile commented on or liked, newest first, as feed entries
                // {Id, Type 1 (article), Data: the article}; Token is where the next page starts
                List<String> ids = new ArrayList<>();
                for (int i = state.comments.size() - 1; i >= 0; i--) {
                    Comment comment = state.comments.get(i);
                    if (comment.user.equals(profileId) && !ids.contains(comment.articleId)) {
                        ids.add(comment.articleId);
                    }
                }
                for (Map.Entry<String, Map<String, Integer>> votes : state.articleVotes.entrySet()) {
                    if (votes.getValue().getOrDefault(profileId, 0) == 1 && !ids.contains(votes.getKey())) {
                        ids.add(votes.getKey());
                    }
                }
                int start = ContentService.number(query.get("token"), 0);
                int size = ContentService.number(query.get("pageSize"), 20);
                int end = Math.min(ids.size(), start + Math.max(size, 0));
                JsonArray items = new JsonArray();
                for (int i = Math.min(start, end); i < end; i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("Id", ids.get(i));
                    item.addProperty("Type", 1);
                    item.add("Data", store.findArticle(service, ids.get(i)));
                    items.add(item);
                }
                JsonObject answer = new JsonObject();
                answer.add("FeedItems", items);
                answer.addProperty("Token", String.valueOf(Math.max(start, end)));
                return answer;
            }
            case "follow":
            case "unfollow": {
                // the reader follows the profile or stops following it; answers the follow state as info
                if (user == null) {
                    throw new SecurityException("Sign in to follow");
                }
                if (profileId.equals(user)) {
                    throw new IllegalArgumentException("A reader can't follow themselves");
                }
                Set<String> followers = state.profileFollowers.computeIfAbsent(profileId, k -> new LinkedHashSet<>());
                if ("follow".equals(segments[3])) {
                    followers.add(user);
                } else {
                    followers.remove(user);
                }
                JsonObject answer = new JsonObject();
                answer.add("info", profile(state, profileId, user));
                return answer;
            }
            default:
                return null;
        }
    }

    /** A profile as the reader (viewer, null when not signed in) sees it. */
    private static JsonObject profile(State state, String profileId, String viewer) {
        Set<String> followers = state.profileFollowers.getOrDefault(profileId, new LinkedHashSet<>());
        JsonObject json = new JsonObject();
        json.addProperty("ProfileId", profileId);
        json.addProperty("UserId", profileId);
        json.addProperty("Name", profileId);
        json.addProperty("IsCurrentUser", profileId.equals(viewer));
        json.addProperty("FollowedByCurrentUser", viewer != null && followers.contains(viewer));
        json.addProperty("NumberOfFollowers", followers.size());
        return json;
    }

    private static JsonObject fullProfile(State state, String profileId, String viewer) {
        JsonObject json = profile(state, profileId, viewer);
        json.addProperty("Nickname", profileId);
        int comments = 0;
        for (Comment comment : state.comments) {
            comments += comment.user.equals(profileId) ? 1 : 0;
        }
        int following = 0;
        for (Set<String> followers : state.profileFollowers.values()) {
            following += followers.contains(profileId) ? 1 : 0;
        }
        boolean author = false;
        for (Post post : state.posts.values()) {
            author |= post.published && post.user.equals(profileId);
        }
        json.addProperty("NumberOfComments", comments);
        json.addProperty("NumberOfFollowing", following);
        json.addProperty("IsAuthor", author);
        return json;
    }

    // ---- posts

    private JsonElement posts(State state, String method, String[] segments, String body, String user) {
        if (segments.length == 1 && "POST".equals(method)) {
            // a new empty post of the reader, to be filled and saved under its articleId
            if (user == null) {
                throw new SecurityException("Sign in to write a post");
            }
            Post post = new Post();
            post.id = String.valueOf(nextId++);
            post.user = user;
            JsonObject content = new JsonObject();
            JsonObject title = new JsonObject();
            title.addProperty("text", "");
            content.add("title", title);
            content.add("paragraphs", new JsonArray());
            post.content = content;
            state.posts.put(post.id, post);
            return post(post);
        }
        boolean publish = segments.length == 3 && "publish".equals(segments[1]);
        if (segments.length != 2 && !publish) {
            return null;
        }
        Post post = state.posts.get(segments[segments.length - 1]);
        if (post == null) {
            return null;
        }
        boolean own = post.user.equals(user);
        if (publish) {
            // publishes the reader's own post
            if (!own || !"POST".equals(method)) {
                return null;
            }
            post.published = true;
            return post(post);
        }
        switch (method) {
            case "GET":
                // the post: its owner sees it always, others once it is published
                return own || post.published ? post(post) : null;
            case "POST":
            case "PUT": {
                // saves the post as the body (the article as the app serializes it) gives it
                if (!own) {
                    return null;
                }
                JsonElement sent = body == null || body.trim().isEmpty() ? null : JsonParser.parseString(body);
                if (sent == null || !sent.isJsonObject()) {
                    throw new IllegalArgumentException("A post is saved as a JSON object");
                }
                if (sent.getAsJsonObject().has("content")) {
                    post.content = sent.getAsJsonObject().get("content");
                }
                return post(post);
            }
            case "DELETE": {
                // removes the reader's own post
                if (!own) {
                    return null;
                }
                state.posts.remove(post.id);
                JsonObject answer = new JsonObject();
                answer.addProperty("articleId", post.id);
                answer.addProperty("Deleted", true);
                return answer;
            }
            default:
                return null;
        }
    }

    /** A post in the form the app reads an article it writes: {articleId, content, blank, published, author}. */
    private static JsonObject post(Post post) {
        JsonObject json = new JsonObject();
        json.addProperty("articleId", post.id);
        json.add("content", post.content);
        json.addProperty("blank", isBlank(post.content));
        json.addProperty("published", post.published);
        json.addProperty("author", post.user);
        return json;
    }

    private static boolean isBlank(JsonElement content) {
        if (!content.isJsonObject()) {
            return true;
        }
        JsonObject object = content.getAsJsonObject();
        JsonElement title = object.get("title");
        if (title != null && title.isJsonObject() && title.getAsJsonObject().has("text")
                && !title.getAsJsonObject().get("text").getAsString().isEmpty()) {
            return false;
        }
        JsonElement paragraphs = object.get("paragraphs");
        return paragraphs == null || !paragraphs.isJsonArray() || paragraphs.getAsJsonArray().size() == 0;
    }

    // ---- opinions

    private JsonElement opinions(JsonObject service, State state, String method, String[] segments,
            Map<String, String> query, String body, String user) {
        if (segments.length == 1 && "GET".equals(method)) {
            // the opinion named by webname, with its first 20 articles
            Opinion opinion = null;
            for (Opinion candidate : state.opinions) {
                if (candidate.webName.equalsIgnoreCase(query.getOrDefault("webname", ""))) {
                    opinion = candidate;
                }
            }
            if (opinion == null) {
                return null;
            }
            JsonObject json = opinion(state, opinion, user);
            JsonArray tags = new JsonArray();
            json.add("Tags", tags);
            Comment featured = null;
            for (Comment comment : state.comments) {
                if (comment.opinion == opinion && (featured == null
                        || counts(comment.votes, null).get("LikeItVotes").getAsInt() > counts(featured.votes, null).get("LikeItVotes").getAsInt())) {
                    featured = comment;
                }
            }
            json.add("FeaturedComment", featured == null ? JsonNull.INSTANCE : comment(state, featured, user, false));
            json.add("Articles", articleIds(opinion, 1, 20));
            return json;
        }
        if (segments.length == 1 && "POST".equals(method)) {
            // the reader's opinion on an article: an opinion with this text is found or made, and the article added to it
            Map<String, List<String>> form = form(body);
            if (user == null) {
                throw new SecurityException("Sign in to give an opinion");
            }
            String articleId = first(form, "context[articleId]");
            if (findArticleOrNull(service, articleId) == null) {
                return null;
            }
            if (first(form, "text").trim().isEmpty()) {
                throw new IllegalArgumentException("An opinion needs text");
            }
            Opinion opinion = findOrMake(state, first(form, "text"), user);
            opinion.articles.add(articleId);
            return opinion(state, opinion, user);
        }
        if (segments.length == 2 && "suggested".equals(segments[1])) {
            // opinions whose text holds the text asked for, most followed first (orderby 0) or newest first
            String text = query.getOrDefault("text", "").toLowerCase(Locale.ROOT);
            boolean excludeMine = "true".equalsIgnoreCase(query.get("excludeMyOpinions"));
            List<Opinion> found = new ArrayList<>();
            for (Opinion opinion : state.opinions) {
                if (opinion.text.toLowerCase(Locale.ROOT).contains(text) && !(excludeMine && opinion.user.equals(user))) {
                    found.add(opinion);
                }
            }
            if ("0".equals(query.getOrDefault("orderby", "0"))) {
                found.sort(Comparator.comparingInt((Opinion o) -> -o.followers.size()).thenComparingLong(o -> o.id));
            } else {
                found.sort(Comparator.comparingLong((Opinion o) -> -o.id));
            }
            int skip = ContentService.number(query.get("skip"), 0);
            int take = ContentService.number(query.get("take"), found.size());
            JsonArray items = new JsonArray();
            for (int i = Math.min(skip, found.size()); i < Math.min(found.size(), skip + take); i++) {
                items.add(opinion(state, found.get(i), user));
            }
            JsonObject answer = new JsonObject();
            answer.add("Items", items);
            answer.addProperty("TotalCount", found.size());
            return answer;
        }
        if (segments.length == 3 && "articles".equals(segments[2])) {
            // a page of the opinion's article ids; startIndex counts from 1
            Opinion opinion = findOpinion(state, segments[1]);
            if (opinion == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.add("ArticleIds", articleIds(opinion, ContentService.number(query.get("startIndex"), 1), ContentService.number(query.get("pageSize"), 20)));
            return answer;
        }
        if (segments.length == 2 && "POST".equals(method)
                && ("FollowOpinionAsync".equals(segments[1]) || "UnFollowOpinionAsync".equals(segments[1]))) {
            // the reader follows the opinion or stops following it; answers {Opinion, Deleted}
            JsonElement sent = body == null || body.trim().isEmpty() ? null : JsonParser.parseString(body);
            if (user == null) {
                throw new SecurityException("Sign in to follow");
            }
            JsonElement id = sent != null && sent.isJsonObject() ? sent.getAsJsonObject().get("OpinionId") : null;
            Opinion opinion = id == null || !id.isJsonPrimitive() ? null : findOpinion(state, id.getAsString());
            if (opinion == null) {
                return null;
            }
            if ("FollowOpinionAsync".equals(segments[1])) {
                opinion.followers.add(user);
            } else {
                opinion.followers.remove(user);
            }
            JsonObject answer = new JsonObject();
            answer.add("Opinion", opinion(state, opinion, user));
            answer.addProperty("Deleted", false);
            return answer;
        }
        return null;
    }

    /** The opinion a comment names: by opinionId when given, else by opinionText (found or made); null for none. */
    private Opinion opinionOf(State state, Map<String, List<String>> form, String articleId, String user) {
        Opinion opinion = null;
        if (!first(form, "opinionId").isEmpty()) {
            opinion = findOpinion(state, first(form, "opinionId"));
        }
        if (opinion == null && !first(form, "opinionText").trim().isEmpty()) {
            opinion = findOrMake(state, first(form, "opinionText"), user);
        }
        if (opinion != null) {
            opinion.articles.add(articleId);
        }
        return opinion;
    }

    private Opinion findOrMake(State state, String text, String user) {
        for (Opinion opinion : state.opinions) {
            if (opinion.text.equalsIgnoreCase(text.trim())) {
                return opinion;
            }
        }
        Opinion opinion = new Opinion();
        opinion.id = nextId++;
        opinion.text = text.trim();
        opinion.webName = opinion.text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "-").replaceAll("^-|-$", "")
                + "-" + opinion.id;
        opinion.user = user;
        state.opinions.add(opinion);
        return opinion;
    }

    private static Opinion findOpinion(State state, String id) {
        for (Opinion opinion : state.opinions) {
            if (String.valueOf(opinion.id).equals(id)) {
                return opinion;
            }
        }
        return null;
    }

    /** {OpinionId, Text, WebName, NumberOfFollowers, NumberOfVisibleFollowers, FollowedByCurrentUser} */
    private static JsonObject opinion(State state, Opinion opinion, String user) {
        JsonObject json = new JsonObject();
        json.addProperty("OpinionId", opinion.id);
        json.addProperty("Text", opinion.text);
        json.addProperty("WebName", opinion.webName);
        json.addProperty("NumberOfFollowers", opinion.followers.size());
        json.addProperty("NumberOfVisibleFollowers", opinion.followers.size());
        json.addProperty("FollowedByCurrentUser", user != null && opinion.followers.contains(user));
        return json;
    }

    private static JsonArray articleIds(Opinion opinion, int startIndex, int pageSize) {
        List<String> ids = new ArrayList<>(opinion.articles);
        JsonArray page = new JsonArray();
        for (int i = Math.max(startIndex, 1) - 1; i < Math.min(ids.size(), startIndex - 1 + Math.max(pageSize, 0)); i++) {
            page.add(ids.get(i));
        }
        return page;
    }

    // ---- helpers

    private JsonObject findArticleOrNull(JsonObject service, String id) {
        return id == null || id.isEmpty() ? null : store.findArticle(service, id);
    }

    /** The issue an article is in, as the thread names it: cid and date. */
    private static String issueId(JsonObject article) {
        return article.get("cid").getAsString() + "-" + article.get("issue").getAsString().replace("-", "");
    }


    /** A form-encoded body, each name with its values in order. */
    private static Map<String, List<String>> form(String body) {
        Map<String, List<String>> values = new LinkedHashMap<>();
        if (body != null && !body.isEmpty() && !body.trim().startsWith("{")) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        return values;
    }

    private static String first(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }
}
