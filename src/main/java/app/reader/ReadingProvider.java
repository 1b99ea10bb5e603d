package app.reader;

/**
 * What the readers share. init() is called before a reader opens; the readers of this build need
 * nothing set up beforehand, so it only records that it ran.
 */
public final class ReadingProvider {

    public volatile boolean initialized;

    public void init() {
        initialized = true;
    }
}
