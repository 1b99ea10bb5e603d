/*
 * Hands a reading session to the background executor, but only when the session reports itself
 * sendable. With a network connection the session is sent through the API client; otherwise its
 * entries are written to the log. Sessions that are not sendable are dropped here.
 */
package app.reading;

import app.catalog.ApiClient;
import app.core.BackgroundExecutor;
import app.core.NetworkUtils;
import app.reading.model.ReadingSession;

public class ReadingSink {
    public final ApiClient api;


    public ReadingSink(ApiClient api) {
        this.api = api;
    }

    public void sendSession(final ReadingSession session) {
        if(session.isSendable()) {
            // Without a connection the session is written to the log instead of being sent
            if(NetworkUtils.isNetworkConnected()) {
                BackgroundExecutor.instance.execute(new SendSessionsTask(this, "ReadingMapService", session));
            } else {
                BackgroundExecutor.instance.execute(new WriteSessionTask(this, "ReadingMapService", session));
            }
        }
    }

}
