/*
 * Passes every abstract ReadingFlowListener callback unchanged to a wrapped listener. A subclass
 * can therefore override only the callbacks it intercepts and inherit forwarding for the rest. The
 * interface's default methods are not overridden and run on this object. openNewspaper,
 * onArticleClick and onTextSelected still reach the delegate through the forwarded methods they
 * call. onErrorMessage and onSubtitleChanged do nothing here, and onLinkClicked opens the URL
 * itself instead of asking the delegate.
 */
package app.feed.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.List;

import app.reading2.ArticleBlock;
import qi.ArticleVotes;
import catalog.Category;
import opinion.Opinion;
import app.reading2.Article;
import app.reading2.ArticleImage;

public class ForwardingFlowListener implements ReadingFlowListener {
    /**
     * Fixed at construction and never null; every forwarding method calls it with its arguments
     * unchanged.
     */
    public final ReadingFlowListener delegate;

    public ForwardingFlowListener(ReadingFlowListener listener) {
        // Throws on a null listener, so the forwarding methods need no null checks of their own.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        this.delegate = listener;
    }

    @Override
    public void onSettingsRequested() {
        this.delegate.onSettingsRequested();
    }

    @Override
    public void onArticleAction(Article article, ArticleVotes votes) {
        this.delegate.onArticleAction(article, votes);
    }

    @Override
    public void onRefreshRequested() {
        this.delegate.onRefreshRequested();
    }

    @Override
    public void onBlockLoaded() {
        this.delegate.onBlockLoaded();
    }

    @Override
    public void onToolbarVisibilityChanged(boolean isVisible) {
        this.delegate.onToolbarVisibilityChanged(isVisible);
    }

    @Override
    public void onBlockMenuClick(ArticleBlock articleBlock, View anchor) {
        this.delegate.onBlockMenuClick(articleBlock, anchor);
    }

    @Override
    public void onArticleShare(Article article, String str) {
        this.delegate.onArticleShare(article, str);
    }

    @Override
    public void onCollectionPicked(Category category) {
        this.delegate.onCollectionPicked(category);
    }

    @Override
    public void onLoadFinished() {
        this.delegate.onLoadFinished();
    }

    @Override
    public void onNewspaperChanged(NewspaperInfo publicationInfo, boolean z) {
        this.delegate.onNewspaperChanged(publicationInfo, z);
    }

    @Override
    public void onIssueUpdated(Opinion anchor) {
        this.delegate.onIssueUpdated(anchor);
    }

    @Override
    public void onDataChanged() {
        this.delegate.onDataChanged();
    }

    @Override
    public void onArticleBookmarked(Article article) {
        this.delegate.onArticleBookmarked(article);
    }

    @Override
    public void onArticleOptionsClick(Article article, View anchor) {
        this.delegate.onArticleOptionsClick(article, anchor);
    }

    @Override
    public void onSectionSelected(HomeFeedSection homeFeedSection) {
        this.delegate.onSectionSelected(homeFeedSection);
    }

    @Override
    public void onArticleChanged(Article article, ArticleImage articleImage) {
        this.delegate.onArticleChanged(article, articleImage);
    }

    @Override
    public void onTitleChanged(String title) {
        this.delegate.onTitleChanged(title);
    }

    /**
     * Forwarding this replaces the interface default, which would turn the edit into
     * onSubtitleChanged; the delegate's own onTitleEdited decides instead, and onTextSelected also
     * reaches the delegate through here.
     */
    @Override
    public void onTitleEdited(String title) {
        this.delegate.onTitleEdited(title);
    }

    @Override
    public void onArticleToolsClick(Article article, View anchor) {
        this.delegate.onArticleToolsClick(article, anchor);
    }

    @Override
    public void onPageLoaded() {
        this.delegate.onPageLoaded();
    }

    @Override
    public void onArticleSelected(Article article) {
        this.delegate.onArticleSelected(article);
    }

    @Override
    public void setLastArticleDisplayed(FlowBlockListView view, Article article) {
        this.delegate.setLastArticleDisplayed(view, article);
    }

    @Override
    public void onCollectionsLoaded(String str, List<Collection> list, Collection collection) {
        this.delegate.onCollectionsLoaded(str, list, collection);
    }
}
