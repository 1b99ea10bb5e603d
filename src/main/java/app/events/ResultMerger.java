/*
 * Provides single-instance helpers, one constant per use: combining four resource states into one,
 * reading a report file from JSON, giving a context's target SDK level, and testing whether a
 * cursor has another row. The int passed to the constructor is ignored, so every constant behaves
 * the same for each interface method. Which behaviour applies depends only on the interface the
 * caller goes through.
 */
package app.events;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import app.callbacks.ValueExtractor;
import app.core.Resource;
import app.crashreport.ReportJsonTransform;
import app.encoding.ReportEncoder;
import app.errors.ErrorReporter;
import app.eventstore.EventStore;
import app.functions.QuadFunction;
import app.reportmodel.ReportFile;
import app.ads.ResourceExtensions;
import app.text.StringUtils;
import checks.NullChecks;

import bo.app.h4_2;

import java.io.IOException;
import java.util.Objects;

/**
 * Several small callbacks sharing one class; each constant is used for one of them.
 */
public final class ResultMerger implements ValueExtractor, EventStore.DbFunction, ErrorReporter.Listener,
        ReportJsonTransform.JsonObjectParser, QuadFunction {
    public static final ResultMerger MERGER = new ResultMerger(0);

    public static final ResultMerger JSON_PARSER = new ResultMerger(2);

    public static final ResultMerger TARGET_SDK_PROBE = new ResultMerger(3);

    public static final ResultMerger CURSOR_CHECKER = new ResultMerger(4);

    /**
     * The argument is not stored; instances differ only by identity.
     */
    public ResultMerger(int i) {}

    // Idle wins over loading, loading over error; otherwise the merged data is a success.
    @Override
    public Object merge(Object res1, Object res2, Object res3, Object res4) {
        Resource r1 = (Resource) res1;
        Resource r2 = (Resource) res2;
        Resource r3 = (Resource) res3;
        Resource r4 = (Resource) res4;
        // Each argument is checked for null before any state is read.
        NullChecks.checkParameter(r1, "$this$merge");
        NullChecks.checkParameter(r2, "res2");
        NullChecks.checkParameter(r3, "res3");
        NullChecks.checkParameter(r4, "res4");
        // Example: Loading, Error, Success, Success gives Loading, since loading is tested before
        // error. Error, Success, Error, Success gives an Error with the first argument's message.
        // Every result except Idle carries data merged from all four.
        return (((r1 instanceof Resource.Idle) || (r2 instanceof Resource.Idle)) || (r3 instanceof Resource.Idle) || (r4 instanceof Resource.Idle))
                ? new Resource.Idle<>()
                : (ResourceExtensions.isLoading(r1) || ResourceExtensions.isLoading(r2) || ResourceExtensions.isLoading(r3) || ResourceExtensions.isLoading(r4))
                        ? new Resource.Loading(ResourceExtensions.mergeData(r1, r2, r3, r4), false)
                        : (ResourceExtensions.isError(r1) || ResourceExtensions.isError(r2) || ResourceExtensions.isError(r3) || ResourceExtensions.isError(r4))
                                ? new Resource.Error(((r1 instanceof Resource.Error) ? ((Resource.Error) r1).message : (r2 instanceof Resource.Error) ? ((Resource.Error) r2).message : (r3 instanceof Resource.Error) ? ((Resource.Error) r3).message : (r4 instanceof Resource.Error) ? ((Resource.Error) r4).message : ""), true, ResourceExtensions.mergeData(r1, r2, r3, r4), false)
                                : new Resource.Success(ResourceExtensions.mergeData(r1, r2, r3, r4), false);
    }

    @Override
    public Object parse(JsonReader jsonReader) throws IOException {
        ReportEncoder encoder = ReportJsonTransform.JSON_ENCODER;
        jsonReader.beginObject();
        String filename = null;
        byte[] contents = null;
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            Objects.requireNonNull(name);
            if (name.equals("filename")) {
                filename = jsonReader.nextString();
                Objects.requireNonNull(filename, "Null filename");
            } else if (name.equals("contents")) {
                // Flag 2 is android.util.Base64.NO_WRAP, so the text is decoded as a single
                // unbroken base64 string.
                contents = Base64.decode(jsonReader.nextString(), 2);
                Objects.requireNonNull(contents, "Null contents");
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        String missing;
        if (filename == null) {
            missing = " filename";
        } else {
            missing = "";
        }
        if (contents == null) {
            missing = StringUtils.concat(missing, " contents");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(StringUtils.concat("Missing required properties:", missing));
        }
        return new ReportFile(filename, contents, null);
    }

    @Override
    public String convert(Object obj) {
        // Gives the target SDK as decimal text, so 33 becomes "33". A null ApplicationInfo yields
        // an empty string.
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public Object apply(Object cursor) {
        return ((Cursor) cursor).moveToNext();
    }

    /**
     * Passes the reported exception on without handling it here.
     */
    @Override
    public void onError(Exception exc) {
        h4_2.a(exc);
    }
}
