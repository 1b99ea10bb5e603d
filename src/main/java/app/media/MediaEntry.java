package app.media;

/** One media entry, as EntryRegistry keeps it under its id. */
public final class MediaEntry {
}
