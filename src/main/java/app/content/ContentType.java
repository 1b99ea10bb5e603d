package app.content;

/**
 * What the radio screen reads aloud: the articles of one issue, or the home feed when no issue is
 * named. Vertical swipes (page by page) only apply to an issue.
 */
public enum ContentType {
    ISSUE,
    FEED
}
