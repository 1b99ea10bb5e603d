package app.reader;

/**
 * Opens a reader on what the caller gives it: first where the reading comes from (null when it is
 * opened directly), then the address to open.
 */
public interface ReaderLauncher {

    void setSource(String source);

    void open(String uri);
}
