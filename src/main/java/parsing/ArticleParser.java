package parsing;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import app.reading2.Article;
import app.reading2.ArticleBlock;
import app.reading2.Issue;
import app.reading2.Tag;
import io.reactivex.rxjava3.functions.Function;

/**
 * Reads an article as the service sends it. Member names are matched whatever their case
 * ("Id" or "id"). The text becomes one block per non-blank line; the article id also serves as
 * its short title, the key its comments and votes are kept under. The publication's cid and the
 * issue date ("yyyy-MM-dd") name the issue the article is in; its tags ({id, name, weight}) are the
 * sections its tags panel opens.
 */
public final class ArticleParser implements Function<JsonElement, Article> {

    public static final ArticleParser INSTANCE = new ArticleParser();

    @Override
    public Article apply(JsonElement json) {
        return parse(json.getAsJsonObject());
    }

    public static Article parse(JsonObject json) {
        Article article = new Article();
        article.rawJson = json;
        article.id = string(json, "id");
        article.shortTitle = article.id;
        String title = string(json, "title");
        article.headline = title;
        article.titleText = new ArticleBlock(title);
        article.subtitle = string(json, "subtitle");
        String author = string(json, "byline");
        article.author = author != null ? author : string(json, "author");
        article.summary = string(json, "summary");
        article.language = string(json, "language");
        // The issue the article was printed in: its publication's cid and the issue date.
        String cid = string(json, "cid");
        String issueDate = string(json, "issue");
        if (cid != null && issueDate != null) {
            Issue issue = new Issue(cid + issueDate.replace("-", ""), null);
            issue.cid = cid;
            article.issue = issue;
            article.publication = issue;
            // The service keeps a comments thread for each article of an issue.
            article.commentsEnabled = true;
        }
        // How many similar articles the service counts for it (the cards' "more articles").
        String similarCount = string(json, "similarCount");
        article.similarCount = similarCount != null ? Integer.parseInt(similarCount) : 0;
        JsonElement tags = member(json, "tags");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement element : (JsonArray) tags) {
                JsonObject tag = element.getAsJsonObject();
                String weight = string(tag, "weight");
                article.notes.add(new Tag(Integer.parseInt(string(tag, "id")), string(tag, "name"),
                        weight != null ? Double.parseDouble(weight) : 0.0d));
            }
        }
        String text = string(json, "text");
        if (text != null) {
            article.textLines = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new StringReader(text));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().length() > 0) {
                        article.textLines.add(new ArticleBlock(line));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return article;
    }

    /** The text of the member named name in any case; null when missing, JSON null or not text. */
    public static String string(JsonObject json, String name) {
        JsonElement value = member(json, name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** The member of that name, whatever its case. */
    static JsonElement member(JsonObject json, String name) {
        for (String key : json.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return json.get(key);
            }
        }
        return null;
    }
}
