package app.jsonencoding;

import java.io.IOException;
import java.io.Writer;

import com.google.gson.Gson;

import app.encoding.ReportEncoder;

/**
 * Stand-in for Firebase encoders' JSON data encoder: writes the object as JSON.
 */
public class JsonReportEncoder implements ReportEncoder {
    private final Gson gson = new Gson();

    public void encode(Object value, Writer writer) throws IOException {
        gson.toJson(value, writer);
        writer.flush();
    }
}
