package results;

/**
 * The outcome of saving an article to collections, handed back to the popup that asked for it
 * (ArticleContextPopup.handleSaveResult).
 */
public interface SaveResult {
}
