package com.evsanor.pressreader.android.core.net;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
 * Reads and writes the service's JSON dates: year-month-day'T'hour:minute:second, or a plain
 * year-month-day, as DateFormats has them. Wrap it in nullSafe for JSON nulls.
 */
public final class MoshiDateAdapter extends JsonAdapter<Date> {

    @Override
    public Date fromJson(JsonReader reader) throws IOException {
        String value = reader.nextString();
        try {
            // Anything after the seconds (fractions, a zone) is not read.
            return value.length() > 10 ? DateFormats.getDateFormat().parse(value) : DateFormats.issueDateFormat().parse(value);
        } catch (ParseException e) {
            throw new IOException("Unreadable date " + value + " at " + reader.getPath(), e);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Date value) throws IOException {
        writer.value(DateFormats.getDateFormat().format(value));
    }
}
