/*
 * A RecyclerView that acts as the DatedFlowListener for a news feed. It holds a NewsFeedAdapter
 * and a BookmarkFeed set from outside, plus a latest-news collection built in init. Most callbacks
 * are empty. The active ones go through DomainResolver to the activity's rootRouter to open
 * sign-in, an RSS collection picker or the article reader. onArticleToolsClick saves an article
 * and then refreshes its row.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.reading2.Article
import app.reading2.ArticleImage
import androidx.core.os.bundleOf
import catalog.Category
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.thanthi.dtnext.dtnextapplication.R
import app.feed.callbacks.DatedFlowListener
import bookmarks.ArticleSaver
import qi.ArticleVotes
import app.reading2.ArticleBlock
import app.homefeed2.ParallaxCardViewHolder
import app.homefeed.BookmarkFeed
import app.publications.hub.NewsFeedAdapter
import app.navigation2.NavigationHost
import opinion.Opinion
import app.ads.DomainResolver
import app.di2.ServiceLocator
import app.feed.model.HubSource
import java.util.Date

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
/**
 * The constructor casts activity to Context for the superclass, so it must be one; cid is used
 * only as the COLLECTIONS_CID extra for the RSS picker.
 */
class OnlineStoriesView(
                               private val activity: NavigationHost,
                               private val cid: String) : RecyclerView(activity as Context), DatedFlowListener {
    /**
     * adapter and flowHost start null and are assigned from outside; every use of adapter here
     * tolerates null, and flowHost goes to the article reader as is.
     */
    @JvmField var adapter: NewsFeedAdapter? = null
    @JvmField var flowHost: BookmarkFeed? = null
    @JvmField val latestCollection: Collection
    override fun onArticleSelected(article: Article?) {
    }

    override fun setLastArticleDisplayed(view: FlowBlockListView?, article: Article?) {}
    override fun onToolbarVisibilityChanged(visible: Boolean) {}
    override fun onCollectionsLoaded(topTitle: String?, collectionsToLoad: List<Collection?>?, selected: Collection?) {}
    override fun onCollectionPicked(category: Category?) {}

    override fun onSettingsRequested() {
    }
    override fun onArticleAction(article: Article?, votes: ArticleVotes?) {
    }
    /**
     * Redraws one article's row. If the holder at that position is a ParallaxCardViewHolder it is
     * rebound in place; otherwise notifyItemChanged asks for a later rebind. Only positions above
     * 0 and below itemCount are handled, and a null article or adapter does nothing.
     */
    private fun refreshArticle(article: Article?) {
        val adapter = adapter
        if (adapter != null && article != null) {
            val index = adapter.indexInSource(article)
            if (index > 0 && index < adapter.itemCount) {
                val viewHolder = findViewHolderForAdapterPosition(index)
                if (viewHolder is ParallaxCardViewHolder<*>) {
                    adapter.onBindViewHolder(viewHolder, index)
                } else {
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    override fun onRefreshRequested() {}
    override fun onPageLoaded() {}
    /**
     * Every call opens sign-in through the activity's rootRouter.
     */
    override fun onDataChanged() {
        DomainResolver.resolve(
                "ServiceLocator.getInstance()"
        ).openSignIn(activity.rootRouter, false, false, null)
    }

    override fun onTitleChanged(title: String?) {}
    override fun onSubtitleChanged(subtitle: String?) {}
    override fun onLoadFinished() {}
    override fun onItemOpened(type: HubSource.HubSourceType, currentImage: View, title: String?, subtitle: String?, date: Date?) {
    }

    override fun onNewspaperChanged(info: NewspaperInfo?, isIssueDownloadable: Boolean) {}
    override fun onBlockLoaded() {}
    override fun onIssueUpdated(issue: Opinion?) {}
    override fun onBlockMenuClick(block: ArticleBlock?, view: View?) {}
    override fun onItemMenuClick(type: HubSource.HubSourceType, view: View) {
        if (type == HubSource.HubSourceType.RSS) {
            val extras = bundleOf("COLLECTIONS_CID" to cid)
            // 51001: request code of the RSS flow
            DomainResolver.resolve(
                    "ServiceLocator.getInstance()"
            ).openCollectionPicker(view, activity.rootRouter, extras, 51001)
        }
    }

    override fun onArticleOptionsClick(article: Article?, view: View?) {}
    override fun onArticleToolsClick(article: Article?, view: View?) {
        val service = ServiceLocator.getInstance().getReviewProvider().getCurrent()
        // With no current service, or when ArticleSaver reports it unavailable, sign-in opens and
        // nothing is saved.
        if (service == null || !ArticleSaver.isAvailable(service)) {
            DomainResolver.resolve(
                    "ServiceLocator.getInstance()"
            ).openSignIn(activity.rootRouter, false, false, null)
            return
        }
        // The null check comes after the service check, so sign-in can still open for a null
        // article.
        if (article == null) return
        // The trailing lambda passed to save also calls refreshArticle, besides the subscribe
        // handlers below.
        ArticleSaver.save(service, article) {
            refreshArticle(
                    article

            )
        }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success and error both refresh the row on the main thread; only an error
                    // also shows the network-error toast.
                    refreshArticle(
                            article
                    )
                }, { e: Throwable ->
                    refreshArticle(
                            article
                    )
                    Toast.makeText(context, R.string.error_network_error, Toast.LENGTH_SHORT).show()
                })
    }

    override fun onArticleBookmarked(article: Article?) {}
    override fun onArticleShare(article: Article?, username: String?) {}
    override fun onArticleChanged(article: Article?, image: ArticleImage?) {
        DomainResolver.resolve(
                "ServiceLocator.getInstance()"
        ).openArticleReader(activity.rootRouter, article, image, flowHost, null, null, {
            // When the reader fires this callback, appendNewItems(0) runs on the adapter if one is
            // set.
            adapter?.appendNewItems(0)
        })
    }

    override fun onSectionSelected(section: HomeFeedSection?) {}
    companion object {
        const val NO_OFFSET = 0
    }

    /**
     * Assigns the val latestCollection a Collection holding only the latest-news id, and turns off
     * clipToPadding.
     */
    init {
        val collection = Collection()
        collection.id = "latest-news"
        latestCollection = collection
        clipToPadding = false
    }
}
