package routing;

/**
 * The screen an article was opened from.
 */
public enum ArticleOrigin {
    /** The native reading flow (NativePelriDor). */
    SMART_FLOW
}
