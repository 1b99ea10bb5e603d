/*
 * Merges two JSON results for an RxJava BiFunction. The second is stored on the popup as its
 * collections JSON, both are handed to parseCollections, and the first is returned unchanged.
 */
package app.article;

import com.google.gson.JsonElement;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import io.reactivex.rxjava3.functions.BiFunction;

public final class CollectionsUpdater implements BiFunction {
    public final int kind;
    public final ArticleContextPopup flow;

    // Every kind merges the results the same way.
    @Override
    public final Object apply(Object obj, Object obj2) {
        JsonElement jsonElement3 = (JsonElement) obj;
        JsonElement jsonElement4 = (JsonElement) obj2;
        ArticleContextPopup articleContextPopup = this.flow;
        articleContextPopup.collectionsJson = jsonElement4;
        // The first element must be an object holding a "collections" array, or the get and cast
        // calls throw.
        articleContextPopup.parseCollections(jsonElement3.getAsJsonObject().get("collections").getAsJsonArray(), jsonElement4);
        return jsonElement3;
    }

    public CollectionsUpdater(ArticleContextPopup articleContextPopup, int i) {
        this.kind = i;
        this.flow = articleContextPopup;
    }
}
