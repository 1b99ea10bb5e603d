package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.Date;
import java.util.List;

import app.di2.ServiceLocator;
import app.feed.callbacks.DatedFlowListener;
import app.feed.model.HubSource;
import app.hub.HomeViewContract;
import app.navigation2.NavigationHost;
import app.publications.hub.SectionSelectionListener;
import app.reading2.Article;
import app.reading2.ArticleBlock;
import app.reading2.ArticleImage;
import articlepreview.ArticlePreviewLayoutManager;
import catalog.Category;
import feed.FeedItem;
import opinion.Opinion;
import qi.ArticleVotes;

/**
 * The All and Articles pages of the search pager: the stories found for the query, and on the All
 * page also the publications and interests found, each section under its header
 * (SearchResultsArticlesAdapter). A header's "see all" moves the pager to that section's tab; a
 * story opens in the article reader.
 */
public class SearchResultsArticlesView extends RecyclerView implements DatedFlowListener {

    /** Header row of the stories section on the All page. */
    public static final class ArticlesHeader extends HubSource {
        public ArticlesHeader() {
            super(HubSourceType.SEARCH_STORIES);
        }
    }

    /** Row of the publications carousel; the row's holder observes the publications itself. */
    public static class PublicationsCarousel implements FeedItem {
        @Override
        public int getViewType() {
            return 19;
        }

        @Override
        public long getItemId() {
            return -2019L;
        }

        @Override
        public String getSubtitle() {
            return null;
        }
    }

    /** Row of the sort spinner over the stories of the Articles page. */
    public static final class Sorting implements FeedItem {
        @Override
        public int getViewType() {
            return 20;
        }

        @Override
        public long getItemId() {
            return -2020L;
        }

        @Override
        public String getSubtitle() {
            return null;
        }
    }

    /** Row of the interests carousel; the row's holder observes the interests itself. */
    public static final class InterestsCarousel implements FeedItem {
        @Override
        public int getViewType() {
            return 21;
        }

        @Override
        public long getItemId() {
            return -2021L;
        }

        @Override
        public String getSubtitle() {
            return null;
        }
    }

    /** Last row while more stories can be loaded. */
    public static final class LoadStories implements FeedItem {
        @Override
        public int getViewType() {
            return 22;
        }

        @Override
        public long getItemId() {
            return -2022L;
        }

        @Override
        public String getSubtitle() {
            return null;
        }
    }

    private final NavigationHost host;
    private Router currentRouter;
    private boolean showingAllResults;
    private SectionSelectionListener sectionListener;
    public SearchResultsArticlesAdapter adapter;

    /** The host is the activity, which is the view's context. */
    public SearchResultsArticlesView(NavigationHost host) {
        super((Context) host);
        this.host = host;
        // Rows take the span their AdapterItem asks for: 2 is a full row, 1 half of one.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                SearchResultsArticlesAdapter adapter = SearchResultsArticlesView.this.adapter;
                return adapter != null && position < adapter.items.size() ? adapter.items.get(position).span : 2;
            }
        });
        setLayoutManager(layoutManager);
        setClipToPadding(false);
    }

    /** True on the All page, which also shows the publications and interests sections. */
    public void setShowingAllResults(boolean showingAllResults) {
        this.showingAllResults = showingAllResults;
    }

    /** The router stories open on: the one of the screen holding the pager. */
    public void setCurrentRouter(Router router) {
        this.currentRouter = router;
    }

    /** Shows the model's results for as long as owner lives; see-all links go to listener. */
    public void bind(LifecycleOwner owner, HomeViewContract viewModel, SectionSelectionListener listener) {
        this.sectionListener = listener;
        SearchResultsArticlesAdapter adapter = new SearchResultsArticlesAdapter(new ArticlePreviewLayoutManager(getContext(), 0, 0), this, viewModel, owner, showingAllResults, viewModel.isInterestsEnabled());
        this.adapter = adapter;
        setAdapter(adapter);
    }

    private Router router() {
        return currentRouter != null ? currentRouter : host.getRootRouter();
    }

    /** A section header's "see all": the pager moves to the section's tab. */
    @Override
    public void onItemOpened(HubSource.HubSourceType type, View view, String id, String title, Date date) {
        SectionSelectionListener listener = this.sectionListener;
        if (listener == null) {
            return;
        }
        if (type == HubSource.HubSourceType.SEARCH_PUBLICATIONS) {
            listener.onSectionSelected(SearchPagerAdapter.SearchTab.Publications);
        } else if (type == HubSource.HubSourceType.SEARCH_INTERESTS) {
            listener.onSectionSelected(SearchPagerAdapter.SearchTab.Interests);
        } else if (type == HubSource.HubSourceType.SEARCH_STORIES) {
            listener.onSectionSelected(SearchPagerAdapter.SearchTab.Articles);
        }
    }

    @Override
    public void onItemMenuClick(HubSource.HubSourceType type, View view) {
    }

    /** A story was opened: it is read in the article reader over the search. */
    @Override
    public void onArticleChanged(Article article, ArticleImage image) {
        SearchResultsArticlesAdapter adapter = this.adapter;
        ServiceLocator.getInstance().getNavigationController().openArticleReader(router(), article, image, adapter != null ? adapter.source : null, null, null, null);
    }

    @Override
    public void onArticleAction(Article article, ArticleVotes votes) {
    }

    @Override
    public void onArticleBookmarked(Article article) {
    }

    @Override
    public void onArticleOptionsClick(Article article, View view) {
    }

    @Override
    public void onArticleSelected(Article article) {
    }

    @Override
    public void onArticleShare(Article article, String str) {
    }

    @Override
    public void onArticleToolsClick(Article article, View view) {
    }

    @Override
    public void onBlockLoaded() {
    }

    @Override
    public void onBlockMenuClick(ArticleBlock articleBlock, View view) {
    }

    @Override
    public void onCollectionPicked(Category category) {
    }

    @Override
    public void onCollectionsLoaded(String str, List<Collection> list, Collection collection) {
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onIssueUpdated(Opinion opinion) {
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onNewspaperChanged(NewspaperInfo newspaperInfo, boolean z) {
    }

    @Override
    public void onPageLoaded() {
    }

    @Override
    public void onRefreshRequested() {
    }

    @Override
    public void onSectionSelected(HomeFeedSection homeFeedSection) {
    }

    @Override
    public void onSettingsRequested() {
    }

    @Override
    public void onTitleChanged(String str) {
    }

    @Override
    public void onToolbarVisibilityChanged(boolean z) {
    }

    @Override
    public void setLastArticleDisplayed(FlowBlockListView flowBlockListView, Article article) {
    }

    @Override
    public void onTitleEdited(String title) {
    }
}
