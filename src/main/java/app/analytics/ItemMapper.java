/*
 * Converts values inside reactive chains in one of three ways, chosen by kind: a list becomes an
 * Observable that emits each element, a JSON object yields its "Key" string, and an image id
 * string becomes an image ArticleBlock.
 */
package app.analytics;

import app.article2.Article;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;

public final class ItemMapper implements Function {
    public static final ItemMapper LIST_TO_ITEMS = new ItemMapper(0);
    public static final ItemMapper KEY_EXTRACTOR = new ItemMapper(1);
    public static final ItemMapper IMAGE_BUILDER = new ItemMapper(2);
    public final int kind;

    @Override
    public final Object apply(Object paramObject) {
        int currentKind = this.kind;
        Object localobject;
        switch (currentKind) {
            case 0:
                List paramList = (List) paramObject;
                // An empty list gives an Observable that completes without emitting.
                localobject = Observable.fromIterable(paramList);
                return localobject;
            case 1:
                JsonObject localJsonObject2 = ((JsonElement) paramObject).getAsJsonObject();
                // A missing "Key" makes get return null and this call throw, which fails the
                // stream.
                localobject = localJsonObject2.get("Key").getAsString();
                return localobject;
            default:
        }

        // Kind 2 and any other kind land here and require the input to be a String.
        String str = (String) paramObject;
        Article.ArticleBlock localArticleBlock = new Article.ArticleBlock();
        localArticleBlock.setType("image");
        localArticleBlock.setImageId(str);
        localobject = localArticleBlock;
        return localobject;
    }

    public ItemMapper(int kind) {
        this.kind = kind;
    }
}
