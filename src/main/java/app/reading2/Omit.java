package app.reading2;

/**
 * Marks an article left out of the reading flow (Article.omitted). No file reads anything from
 * it, so it has no members yet.
 */
public class Omit {
}
