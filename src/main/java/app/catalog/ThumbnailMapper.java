/*
 * Rx mapping from a JSON array of catalog entries to a list of UpdateRecords tagged with this
 * mapper's service id. Each element's cid, w, h and d members fill name, count, index and date.
 * Elements that fail to convert are logged and left out, so one bad entry does not fail the whole
 * list. A null or non-array input returns an empty list.
 */
package app.catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.evsanor.pressreader.android.core.Service;

import catalog.UpdateRecord;
import logging.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import io.reactivex.rxjava3.functions.Function;

public final class ThumbnailMapper<T, R> implements Function {
    public final Service service;

    @Override
    public Object apply(Object o) {
        JsonElement result = (JsonElement) o;
        ArrayList updateRecordList = new ArrayList<>();
        if (result != null && result.isJsonArray()) {
            // The formatter is created on each apply call, so it is never shared between threads
            // running the mapper.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
            JsonArray jsonArray = result.getAsJsonArray();
            if (jsonArray != null) {
                int size = jsonArray.size();
                for (int i = 0; i < size; i++) {
                    JsonElement item = jsonArray.get(i);
                    // A non-object element throws here and, because this is outside the try, fails
                    // the whole mapping.
                    JsonObject json = item.getAsJsonObject();
                    UpdateRecord updateRecord = new UpdateRecord();
                    try {
                        JsonPrimitive cidPrimitive = json.getAsJsonPrimitive("cid");
                        updateRecord.name = cidPrimitive.getAsString();
                        JsonElement widthElement = json.get("w");
                        // An explicit JSON null skips the field and keeps its default. A missing
                        // w, h or d makes get return null, so this check throws and the catch
                        // drops the element.
                        if (!widthElement.isJsonNull()) {
                            JsonPrimitive width = json.getAsJsonPrimitive("w");
                            updateRecord.count = width.getAsInt();
                        }
                        JsonElement heightElement = json.get("h");
                        if (!heightElement.isJsonNull()) {
                            JsonPrimitive height = json.getAsJsonPrimitive("h");
                            updateRecord.index = height.getAsInt();
                        }
                        JsonElement dateElement = json.get("d");
                        if (!dateElement.isJsonNull()) {
                            JsonPrimitive date = json.getAsJsonPrimitive("d");
                            String dateString = date.getAsString();
                            // Dates come as yyyy-MM-dd; drop the dashes to match the format
                            updateRecord.date = dateFormat.parse(kotlin.text.StringsKt.replace(dateString, "-", "", false));
                        }
                        updateRecord.length = service.id;
                    } catch (Throwable e) {
                        // Any failure, including a date that does not parse, drops only this
                        // element.
                        Logger2.error("CatalogService", e);
                        continue;
                    }
                    updateRecordList.add(updateRecord);
                }
            }
        }
        return updateRecordList;
    }

    public ThumbnailMapper(Service service) {
        this.service = service;
    }
}
