/*
 * Provides three stateless RxJava map steps selected by mode: reading a url string, parsing a
 * FeedPage, or sorting a list; the shared constants cover modes 0, 1 and 2.
 */
package app.catalog;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import app.social.FeedPage;
import sorting.ItemSorting;

public final class ResultMapper implements Function {

    public static final ResultMapper URL_EXTRACTOR = new ResultMapper(0);

    public static final ResultMapper ITEM_PARSER = new ResultMapper(1);

    public static final ResultMapper SORTER = new ResultMapper(2);

    public final int mode;

    public ResultMapper(int mode) {
        this.mode = mode;
    }

    // Mode 0 reads the url, mode 1 parses profile info, any other mode sorts a list.
    @Override
    public final Object apply(final Object value) {
        switch(mode) {
            case 0:
                // A missing url member gives null and a NullPointerException; an object or array
                // value makes getAsString throw.
                return ((JsonElement)value).getAsJsonObject().get("url").getAsString();
            case 1: {
                JsonElement result = (JsonElement)value;
                FeedPage toReturn = new FeedPage();
                toReturn.parse(result);
                return (Object)toReturn;
            }
            default: {
                List toSort = (List) value;
                // The input is copied before sorting, so the caller's list keeps its original
                // order.
                List sorted = new ArrayList(toSort);
                Collections.sort(sorted, new ItemSorting.DefaultComparator());
                return (Object)sorted;
            }
        }
    }
}
