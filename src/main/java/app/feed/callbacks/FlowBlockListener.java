/*
 * Most default methods turn one ReadingFlowListener callback into one of the flow actions declared
 * above them, so an implementer writes only the actions, and overriding a default replaces that
 * mapping. Several callbacks share an action: options, tools and bookmark clicks all become
 * onArticleLongClick, and block menu clicks and settings requests both become onMenuRequested.
 */
package app.feed.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.List;

import app.reading2.Article;
import app.reading2.ArticleBlock;
import app.reading2.ArticleImage;
import catalog.Category;
import opinion.Opinion;
import qi.ArticleVotes;
import qi.CommentItem;

/**
 * The reading flow's listener for its blocks, in the flow's own terms. The blocks report through
 * ReadingFlowListener; each of those reports is taken here as the flow action it asks for. The
 * flow ignores the blocks' load and title notifications.
 */
public interface FlowBlockListener extends ReadingFlowListener {

    /**
     * No default here leads to this action or to the others that no default names, such as
     * onTakePhoto, onBack and onOpenUrl.
     */
    void onCreateOpinion();

    void onShowComments(Article article, ArticleVotes voteData);

    void onMenuRequested();

    void onTakePhoto();

    void onToolbarToggled(boolean visible);

    void onCommentMenu(CommentItem comment, View view);

    void onAddComment(Article article, String text);

    void onCatalogSection(Category section);

    void onPickPhoto();

    void onOpenIssue(NewspaperInfo info, boolean autoOpen);

    void onShowOpinions(Opinion opinion);

    void onShowMain();

    void onShowSimilar(Article article);

    /**
     * Its view is null when it is reached through onArticleSelected.
     */
    void onArticleClick(Article article, View view);

    void onOpenArticle(Article article, ArticleImage image);

    void onOpenUrl(String url);

    void onShowProfile(String userName);

    /**
     * Reached from onArticleOptionsClick, onArticleToolsClick and onArticleBookmarked;
     * onArticleBookmarked passes a null view, so implementations must accept one.
     */
    void onArticleLongClick(Article article, View view);

    void onBack();

    void onOpenInPage(Article article);

    void onShowBookmarks(String userName, List<Collection> items, Collection selected);

    @Override
    default void onArticleAction(Article article, ArticleVotes votes) {
        onShowComments(article, votes);
    }

    /** Saving goes through the article's menu. */
    @Override
    default void onArticleBookmarked(Article article) {
        onArticleLongClick(article, null);
    }

    @Override
    default void onArticleChanged(Article article, ArticleImage image) {
        onOpenArticle(article, image);
    }

    @Override
    default void onArticleOptionsClick(Article article, View view) {
        onArticleLongClick(article, view);
    }

    @Override
    default void onArticleSelected(Article article) {
        onArticleClick(article, null);
    }

    /** A tap on an article's comments opens them with the comment box. */
    @Override
    default void onArticleShare(Article article, String text) {
        onAddComment(article, text);
    }

    @Override
    default void onArticleToolsClick(Article article, View view) {
        onArticleLongClick(article, view);
    }

    /**
     * This and the other empty defaults (onLoadFinished, onPageLoaded, onTitleChanged,
     * onTitleEdited) drop the call; an implementer overrides them to react.
     */
    @Override
    default void onBlockLoaded() {
    }

    /**
     * Drops the block and the view, so onMenuRequested cannot tell which block asked or where to
     * anchor a menu.
     */
    @Override
    default void onBlockMenuClick(ArticleBlock articleBlock, View view) {
        onMenuRequested();
    }

    @Override
    default void onCollectionPicked(Category category) {
        onCatalogSection(category);
    }

    /**
     * Passes the user name, the list and the selected collection through unchanged.
     */
    @Override
    default void onCollectionsLoaded(String userName, List<Collection> list, Collection collection) {
        onShowBookmarks(userName, list, collection);
    }

    @Override
    default void onIssueUpdated(Opinion opinion) {
        onShowOpinions(opinion);
    }

    @Override
    default void onLoadFinished() {
    }

    @Override
    default void onNewspaperChanged(NewspaperInfo newspaperInfo, boolean autoOpen) {
        onOpenIssue(newspaperInfo, autoOpen);
    }

    @Override
    default void onPageLoaded() {
    }

    /**
     * Becomes the same onMenuRequested as a block's menu click, so the two requests look alike to
     * an implementer.
     */
    @Override
    default void onSettingsRequested() {
        onMenuRequested();
    }

    @Override
    default void onTitleChanged(String title) {
    }

    @Override
    default void onTitleEdited(String title) {
    }

    @Override
    default void onToolbarVisibilityChanged(boolean visible) {
        onToolbarToggled(visible);
    }
}
