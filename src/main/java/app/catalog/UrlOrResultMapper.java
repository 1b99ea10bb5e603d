/*
 * Function whose kind picks between reading a JSON object's url string and wrapping the whole
 * object in a JsonResult.
 */
package app.catalog;

import com.google.gson.JsonElement;

import app.model.JsonResult;
import io.reactivex.rxjava3.functions.Function;

public final class UrlOrResultMapper implements Function {
    public static final UrlOrResultMapper URL_OF = new UrlOrResultMapper(0);
    public static final UrlOrResultMapper RESULT_OF = new UrlOrResultMapper(1);
    // Selects which mapping this instance performs.
    public final int kind;

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                // An object without a url member makes get return null, and the call on it fails.
                return ((JsonElement) o).getAsJsonObject().get("url").getAsString();
            // Every kind other than 0 takes this branch.
            default:
                {
                    JsonElement element = (JsonElement) o;
                    return new JsonResult(element.getAsJsonObject());
                }
        }
    }

    public UrlOrResultMapper(int kind) {
        this.kind = kind;
    }
}
