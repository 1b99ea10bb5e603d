/*
 * Three Rx mappings picked by mode: a JSON element to a tracker descriptor, a JSON object to its
 * id string, and JSON text to a BlankArticle, the reverse of the Gson serialisation in
 * PostRequestFactory.
 */
package app.catalog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.analytics.TrackerDescriptor;
import app.article2.BlankArticle;
import io.reactivex.rxjava3.functions.Function;

public final class ParseMapper implements Function {
    public static final ParseMapper ITEM_PARSER = new ParseMapper(0);
    public static final ParseMapper ID_PARSER = new ParseMapper(1);
    public static final ParseMapper REQUEST_PARSER = new ParseMapper(2);
    /** The draft reader's parser: the JSON text of a BlankArticle. */
    public static final ParseMapper INSTANCE = REQUEST_PARSER;
    public final int mode;

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0:
                return TrackerDescriptor.Parser.parse((JsonElement) o);
            case 1:
                // Throws if the input is not an object or has no id member.
                return ((JsonElement) o).getAsJsonObject().get("id").getAsString();
            default:
                {
                    // Unlike modes 0 and 1, the input here must be a String of JSON text; a
                    // JsonElement would throw ClassCastException.
                    String json = (String) o;
                    return new Gson().fromJson(json, BlankArticle.class);
                }
        }
    }

    public ParseMapper(int mode) {
        this.mode = mode;
    }
}
