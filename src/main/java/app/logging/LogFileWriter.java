package app.logging;

import android.content.Context;
import android.util.Log;

import app.handlers.DispatchConsumer;

import logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * Writes log records to the app's log file. fileHandler is the open file; while it is null
 * (no file open) records are dropped.
 */
public class LogFileWriter implements Logger2.Backend {
    public FileHandler fileHandler;
    /** Publishes each record to fileHandler (DispatchConsumer kind 8). */
    private final DispatchConsumer fileConsumer = new DispatchConsumer(this);

    /**
     * Opens the log file under files/logs, which the feedback mail attaches: app0.log, and app1.log
     * once the first passes 512 KB. Records are appended across starts.
     */
    public LogFileWriter(Context context) {
        File directory = directory(context);
        directory.mkdirs();
        try {
            fileHandler = new FileHandler(new File(directory, "app%g.log").getPath(), 512 * 1024, 2, true);
            fileHandler.setFormatter(new SimpleFormatter());
        } catch (IOException e) {
            Log.w("LogFileWriter", "Couldn't open the log file", e);
        }
    }

    /** Each Logger2 message, as a record under its tag, to the file. */
    @Override
    public void log(int priority, String tag, String message, Throwable error) {
        Level level = priority >= Log.ERROR ? Level.SEVERE : priority == Log.WARN ? Level.WARNING
                : priority == Log.INFO ? Level.INFO : Level.FINE;
        LogRecord record = new LogRecord(level, message);
        record.setLoggerName(tag);
        record.setThrown(error);
        fileConsumer.accept(record);
    }

    /** The folder of the log files, files/logs. */
    public static File directory(Context context) {
        return new File(context.getFilesDir(), "logs");
    }
}
