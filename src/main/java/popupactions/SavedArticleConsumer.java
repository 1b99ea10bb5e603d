package popupactions;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.reading2.Article;
import bus.EventBus;
import events.EmptyJsonAction;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes the service's answer to saving an article: the article's collections as the answer lists
 * them, then tells the screens (EmptyJsonAction) that its collections changed.
 */
public final class SavedArticleConsumer implements Consumer<JsonElement> {
    public final Article article;

    public SavedArticleConsumer(Article article) {
        this.article = article;
    }

    @Override
    public void accept(JsonElement response) {
        if (response != null && response.isJsonArray()) {
            article.updateCollections(response.getAsJsonArray());
        } else if (response != null && response.isJsonObject()) {
            JsonObject object = response.getAsJsonObject();
            if (object.has("collections") && object.get("collections").isJsonArray()) {
                article.updateCollections(object.getAsJsonArray("collections"));
            }
        }
        EventBus.instance.post(new EmptyJsonAction(article));
    }
}
