/*
 * Writes a list of AdUnits to the manager's private file as a JSON object whose "config" array
 * holds each unit's toJson output, in list order. It then publishes the same units grouped by
 * placement. LoadConfigCallable reads this file back. If writing fails, the stream is closed and
 * the exception propagates before anything is published.
 */
package ads2;

import android.content.Context;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class SaveConfigConsumer<T> implements Consumer {
    public final AdManager manager;

    public SaveConfigConsumer(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void accept(Object o) throws IOException {
        Iterable data = (List) o;
        AdManager adManager = this.manager;
        // MODE_PRIVATE opens the file for this app only and replaces any earlier content.
        FileOutputStream output = adManager.context.openFileOutput(adManager.tag, Context.MODE_PRIVATE);
        try {
            JsonArray array = new JsonArray();
            Intrinsics.checkNotNullExpressionValue(data, "data");
            for (AdUnit adUnit : (Iterable<AdUnit>) data) {
                array.add(adUnit.toJson());
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("config", array);
            String jsonObject2 = jsonObject.toString();
            Intrinsics.checkNotNullExpressionValue(jsonObject2, "JsonObject().apply {\n   …             }.toString()");
            // Encoded as UTF-8.
            byte[] bytes = jsonObject2.getBytes(kotlin.text.Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
            output.write(bytes);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(output, th);
            }
        }
        // Closed on success before the units are published.
        kotlin.io.CloseableKt.closeFinally(output, null);
        BehaviorSubject subject = adManager.adsByPlacement;
        // Group the saved ad units by placement
        Map linkedHashMap = new LinkedHashMap();
        // Placements keep the order of first appearance, and units keep list order.
        for (Object element : data) {
            Placement key = ((AdUnit) element).getPlacement();
            List list2 = (List) linkedHashMap.get(key);
            if (list2 == null) {
                list2 = new ArrayList();
                linkedHashMap.put(key, list2);
            }
            list2.add(element);
        }
        // Subscribers receive the new map on the calling thread, which for AdManager is its
        // constructor's thread.
        subject.onNext(linkedHashMap);
    }
}
