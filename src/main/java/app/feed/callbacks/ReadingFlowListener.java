package app.feed.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.List;

import app.reading2.ArticleBlock;
import qi.ArticleVotes;
import bookmarks.TitleEditor;
import catalog.Category;
import opinion.Opinion;
import app.reading2.Article;
import app.reading2.ArticleImage;

/**
 * Callbacks from the reading flow views to their host. Implementers also receive onTitleEdited,
 * inherited from TitleEditor.Listener.
 */
public interface ReadingFlowListener extends TitleEditor.Listener {
    void onArticleAction(Article article, ArticleVotes votes);

    void onArticleBookmarked(Article article);

    void onArticleChanged(Article article, ArticleImage image);

    void onArticleOptionsClick(Article article, View view);

    void onArticleSelected(Article article);

    void onArticleShare(Article article, String str);

    void onArticleToolsClick(Article article, View view);

    void onBlockLoaded();

    void onBlockMenuClick(ArticleBlock articleBlock, View view);

    void onCollectionPicked(Category category);

    void onCollectionsLoaded(String str, List<Collection> list, Collection collection);

    void onDataChanged();

    void onIssueUpdated(Opinion opinion);

    void onLoadFinished();

    void onNewspaperChanged(NewspaperInfo newspaperInfo, boolean z);

    /** Opens the newspaper's issue: the same as onNewspaperChanged. */
    default void openNewspaper(NewspaperInfo newspaperInfo, boolean z) {
        onNewspaperChanged(newspaperInfo, z);
    }

    void onPageLoaded();

    /** A click on an article's options, under the name some lists give it. */
    default void onArticleClick(Article article, View view) {
        onArticleOptionsClick(article, view);
    }

    /** A message the list reports; lists that don't show one ignore it. */
    default void onErrorMessage(String message) {
    }

    /** A profile picked from a followers list: the same as onTitleEdited. */
    default void onTextSelected(String text) {
        onTitleEdited(text);
    }

    void onRefreshRequested();

    /** A link of a card was tapped: it opens in the app's web viewer, or else the browser. */
    default void onLinkClicked(String url) {
        app.di2.ServiceLocator.getInstance().getActivityRegistry().openUrl(app.di2.ServiceLocator.getInstance().applicationContext, url);
    }

    /**
     * A title edit (TitleEditor.Listener), as the screens written in Kotlin receive it, under the
     * name onSubtitleChanged.
     */
    @Override
    default void onTitleEdited(String title) {
        onSubtitleChanged(title);
    }

    /** The text under the title changed; lists that don't show one ignore it. */
    default void onSubtitleChanged(String subtitle) {
    }

    void onSectionSelected(HomeFeedSection homeFeedSection);

    void onSettingsRequested();

    void onTitleChanged(String str);

    void onToolbarVisibilityChanged(boolean z);

    /**
     * Unlike the other members, this one also receives the FlowBlockListView that displayed the
     * article.
     */
    void setLastArticleDisplayed(FlowBlockListView flowBlockListView, Article article);
}
