/*
 * Used when there is no network. It serialises the session's entries to a JSON array and writes
 * that text through LogWriter, with the session's level field as the log level. Unlike
 * SendSessionsTask, it neither checks sendability nor finishes the session.
 */
package app.reading;

import app.core.BackgroundExecutor;
import app.log.LogWriter;
import app.reading.model.ReadingEntry;
import app.reading.model.ReadingSession;

import com.google.gson.JsonArray;

public class WriteSessionTask extends BackgroundExecutor.NamedTask {
    public final ReadingSession session;
    public final ReadingSink sink;

    public WriteSessionTask(final ReadingSink sink, final String name, final ReadingSession session) {
        super(name);
        this.sink = sink;
        this.session = session;
    }

    @Override
    public void run() {
        final int id = session.level;
        JsonArray array = new JsonArray();
        for(ReadingEntry entry : session.entries) {
            array.add(entry.toJson());
        }

        LogWriter.write(id, array.toString());
    }
}
