/*
 * Adds nothing to ArticleListener; ArticlePresenter pushes it as the first value of its listeners
 * subject.
 */
package app.articles;

import app.cells.ArticleListener;

public final class EmptyArticleListener implements ArticleListener {}
