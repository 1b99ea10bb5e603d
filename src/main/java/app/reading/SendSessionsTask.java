/*
 * Background task that sends a session through the sink's API client. The session is finished, its
 * entries are turned into a JSON array, and the session's JSON wrapping that array is sent.
 */
package app.reading;

import app.catalog.ApiClient;
import app.core.BackgroundExecutor;
import app.reading.model.ReadingEntry;
import app.reading.model.ReadingSession;

import com.google.gson.JsonArray;

public class SendSessionsTask extends BackgroundExecutor.NamedTask {
    public final ReadingSession session;
    public final ReadingSink sink;

    public SendSessionsTask(final ReadingSink sink, final String name, final ReadingSession session) {
        super(name);
        this.sink = sink;
        this.session = session;
    }

    @Override
    public void run() {
        // Sendability is checked again when the task runs, and a session that fails the check is
        // neither finished nor sent.
        if(session.isSendable()) {
            session.finish();
            ApiClient api = sink.api;
            JsonArray array = new JsonArray();
            for(ReadingEntry entry : session.entries) {
                array.add(entry.toJson());
            }
            api.send(session.toJson(array));
        }
    }
}
