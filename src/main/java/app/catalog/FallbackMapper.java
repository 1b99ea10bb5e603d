/*
 * Function whose kind picks one of four mappings: the items member of a JSON object, the
 * isSelected flag of a SubscriptionState, or a fixed empty result that stands in for an error.
 */
package app.catalog;

import com.google.gson.JsonElement;

import app.article2.BlankArticle;
import app.core.SubscriptionState;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;

public final class FallbackMapper implements Function {
    /**
     * EMPTY_ERROR and INSTANCE are the same object.
     */
    public static final FallbackMapper EMPTY_ERROR = new FallbackMapper(2);
    /** A failed post load becomes an empty post. */
    public static final FallbackMapper INSTANCE = EMPTY_ERROR;
    /**
     * Kind 3, and any kind above it, takes the default branch.
     */
    public static final FallbackMapper EMPTY_MAP = new FallbackMapper(3);
    public static final FallbackMapper FROM_RESULT = new FallbackMapper(1);
    public static final FallbackMapper ITEMS = new FallbackMapper(0);
    // Selects which mapping this instance performs.
    public final int kind;

    public FallbackMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 0:
                // Returns null when the object has no items member, since Gson's get does so for
                // absent keys.
                return ((JsonElement) o).getAsJsonObject().get("items");
            case 1:
                // SubscriptionApi.getSubscriptionStatusSingle uses this to reduce a state to a
                // boolean.
                return ((SubscriptionState) o).isSelected;
            case 2:
                {
                    Throwable error = (Throwable) o;
                    // The error is ignored; each failure maps to a new BlankArticle.
                    return new BlankArticle();
                }
            default:
                {
                    Throwable error = (Throwable) o;
                    // A fresh empty map on each call, so no two results share one.
                    return new HashMap<>(0);
                }
        }
    }

}
