/*
 * Maps the raw shelves JSON array to Collection objects, keeping only some of them, as the first
 * step of the profile-shelves path in CollectionsViewModel.fetchCollections. Each array entry is
 * built into a Collection and tested against the type and an excluded label taken from the app's
 * collections config. Input order is preserved.
 */
package collections2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Function;

public final class CollectionFilter<T, R> implements Function<JsonElement, List<Collection>> {

    public final CollectionsViewModel viewModel;

    public CollectionFilter(CollectionsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<Collection> apply(JsonElement jsonElement) {
        // The excluded label comes from trendingCategory when that is non-empty, else
        // "latest-news"; with an empty trendingCategory, a shelf labelled "latest-news" is
        // dropped.
        String category = this.viewModel.getConfig().trendingCategory.length() > 0 ? this.viewModel.getConfig().trendingCategory : "latest-news";
        // Gson throws IllegalStateException here if the element is not an array, and at
        // getAsJsonObject below if an entry is not an object; the error then reaches the
        // subscription's error consumer.
        JsonArray jsonLabels = jsonElement.getAsJsonArray();
        ArrayList<Collection> arrayList = new ArrayList<>();
        int size = jsonLabels.size();
        for (int i = 0; i < size; i++) {
            JsonElement label = jsonLabels.get(i);
            JsonObject asJsonObject = label.getAsJsonObject();
            Collection collection = new Collection(asJsonObject);
            // Keeps collections of type 2, except the one labelled with the excluded category
            if (collection.type == 2 && !Intrinsics.areEqual(collection.label, category)) {
                arrayList.add(collection);
            }
        }
        return arrayList;
    }
}
