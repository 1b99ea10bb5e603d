package app.xmlparse;

/**
 * Provided from the MapperModule and handed to IssueFetcher with the DqDataSource; no file reads a
 * member of it.
 */
public final class ResponseMapper {
}
