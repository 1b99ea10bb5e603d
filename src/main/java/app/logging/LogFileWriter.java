package app.logging;

import java.util.logging.FileHandler;

/**
 * Writes log records to the app's log file. fileHandler is the open file; while it is null
 * (no file open) records are dropped.
 */
public class LogFileWriter {
    public FileHandler fileHandler;
}
