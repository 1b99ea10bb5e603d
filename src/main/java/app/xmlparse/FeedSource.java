package app.xmlparse;

/**
 * The saved feed SearchViewModel is built with. PrimaryParserProvider makes a new one on each
 * call; no file reads a member of it.
 */
public final class FeedSource {
}
