/*
 * Shared instances provide four unrelated callbacks. A failure listener hands the exception to
 * h4_2.b. A JSON reader builds a v9.q_2 from an object's name, importance and frames. A lookup
 * returns the app's minimum SDK level as text. A cursor function joins the first-column blobs of
 * every row into one byte array. None of the methods reads or writes instance state, so the four
 * static instances behave alike.
 */
package app.events;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.JsonReader;

import bo.app.h4_2;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import v9.b0_2;

public final class BlobCursorMapper implements OnFailureListener, u4.o_2.b_2, ua.g_2.a_2, w9.a_2.a_3 {
    public static final BlobCursorMapper BLOB_MAPPER_2;
    public static final BlobCursorMapper BLOB_MAPPER_3;
    public static final BlobCursorMapper BLOB_MAPPER_4;
    public static final BlobCursorMapper BLOB_JOINER;

    @Override
    public void onFailure(Exception exception) {
        h4_2.b(exception);
    }

    @Override
    public Object b(JsonReader reader) throws IOException {
        fa.a_2 encoder = w9.a_2.a;
        reader.beginObject();
        String name = null;
        Integer importance = null;
        b0_2 frames = null;
        // Keys may come in any order, and a key that appears twice keeps its last value.
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "name": {
                    name = reader.nextString();
                    Objects.requireNonNull(name, "Null name");
                    continue;
                }
                case "importance": {
                    importance = reader.nextInt();
                    continue;
                }
                case "frames": {
                    ArrayList list = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is handed to w9.a_2.a(reader), which must consume
                        // exactly one element so that hasNext and endArray stay in step.
                        list.add(w9.a_2.a(reader));
                    }
                    reader.endArray();
                    frames = new b0_2<>(list);
                    continue;
                }
                default: {
                    // skipValue consumes the whole value, including nested objects and arrays, so
                    // unknown keys do not throw the reader off.
                    reader.skipValue();
                    continue;
                }
            }
        }
        reader.endObject();
        String missing;
        // The labels of absent fields are gathered into one text, and an exception is thrown only
        // when that text is non-empty. All three fields are required, though an empty frames array
        // still counts as present.
        if (name == null) {
            missing = " name";
        } else {
            missing = "";
        }
        if (importance == null) {
            missing = j.f_2.a(missing, " importance");
        }
        if (frames == null) {
            missing = j.f_2.a(missing, " frames");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(j.f_2.a("Missing required properties:", missing));
        }
        return new v9.q_2(name, importance, frames, null);
    }

    @Override
    public String c(Object object) {
        String result;
        Context context = (Context)object;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // ApplicationInfo.minSdkVersion exists only from API 24 (N), so older devices, or a
        // missing ApplicationInfo, give an empty string.
        if (applicationInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = String.valueOf(applicationInfo.minSdkVersion);
        } else {
            result = "";
        }
        return result;
    }

    @Override
    public Object apply(Object object) {
        Cursor cursor = (Cursor)object;
        k4.b_2 encoding = u4.o_2.f;
        ArrayList<byte[]> arrayList = new ArrayList<>();
        int total = 0;
        // The first pass keeps every row's blob and sums the lengths so the result is allocated
        // once; a cursor with no remaining rows yields an empty array.
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            arrayList.add(blob);
            total += blob.length;
        }
        byte[] result = new byte[total];
        int offset = 0;
        // The second pass copies in row order: blobs of 3 and 2 bytes give a 5-byte array, with
        // the second blob starting at offset 3.
        for (int n = 0; n < arrayList.size(); ++n) {
            byte[] blob = arrayList.get(n);
            System.arraycopy(blob, 0, result, offset, blob.length);
            offset += blob.length;
        }
        return result;
    }

    public BlobCursorMapper(int n) {
    }

    static {
        BLOB_JOINER = new BlobCursorMapper(0);
        BLOB_MAPPER_2 = new BlobCursorMapper(2);
        BLOB_MAPPER_3 = new BlobCursorMapper(3);
        BLOB_MAPPER_4 = new BlobCursorMapper(4);
    }
}
