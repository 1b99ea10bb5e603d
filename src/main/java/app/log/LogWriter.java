package app.log;

import logging.Logger2;

/**
 * Writes a message to the app's log under a numeric id (a level, or a session level when reading
 * sessions are logged instead of sent).
 */
public final class LogWriter {
    public static final String TAG = "ReadingMapService";

    private LogWriter() {
    }

    public static void write(int id, String message) {
        Logger2.info(TAG, "[" + id + "] " + message);
    }
}
