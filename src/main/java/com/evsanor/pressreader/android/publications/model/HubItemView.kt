/*
 * Wraps hub content into typed rows: each subclass fixes the item type it holds and how many. Some
 * wrap one item with listOf, some take a list, and Loader, Calendar, AutoDownloadHeader and
 * ServiceSelectionHeader hold no items. PublicationDetailsView, for one, adds the two header rows
 * first and then one Publication row for each issue.
 */
package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** One row of the publications hub, holding the items it shows. */
sealed class HubItemView<T : Any>(val items: List<T>) {

    /**
     * first() throws NoSuchElementException on an empty list, so this fails on the four item-less
     * rows; rows built with listOf always have their one item.
     */
    fun firstItem(): T = items.first()

    class Publication(item: HubItem.Newspaper) : HubItemView<HubItem.Newspaper>(listOf(item))

    /**
     * The filter is this row's only item, so firstItem() returns it; title and showSeeAll are kept
     * beside it.
     */
    class PublicationsHeader(filter: HubItem.NewspaperFilter, val title: String?, val showSeeAll: Boolean) :
        HubItemView<HubItem.NewspaperFilter>(listOf(filter))

    class FeaturedPublicationsHeader(
        filter: HubItem.NewspaperFilter, val featuredBy: String?, val name: String?, val showSeeAll: Boolean
    ) : HubItemView<HubItem.NewspaperFilter>(listOf(filter))

    /** A horizontal row of publications. */
    open class PublicationsRow(items: List<HubItem.Newspaper>, val showCovers: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(items)

    /**
     * Extends PublicationsRow, so a check for PublicationsRow also matches a section;
     * PublicationsGrid and FeaturedPublications have the same fields but don't extend it.
     */
    class PublicationsSection(items: List<HubItem.Newspaper>, showCovers: Boolean, filter: NewspaperFilter) :
        PublicationsRow(items, showCovers, filter)

    class PublicationsGrid(items: List<HubItem.Newspaper>, val showCovers: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(items)

    class FeaturedPublications(items: List<HubItem.Newspaper>, val showCovers: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.Newspaper>(items)

    class FeaturedContentRow(items: List<HubItem.FeaturedContent>, val showCovers: Boolean, val filter: NewspaperFilter) :
        HubItemView<HubItem.FeaturedContent>(items)

    class FeaturedContentDocument(item: HubItem.FeaturedDocumentItem) :
        HubItemView<HubItem.FeaturedDocumentItem>(listOf(item))

    class TextHeader(text: HubItem.Text) : HubItemView<HubItem.Text>(listOf(text))

    class Categories(items: List<HubItem.Category>) : HubItemView<HubItem.Category>(items)

    class Filters(items: List<HubItem.Filter>) : HubItemView<HubItem.Filter>(items)

    class BannerSection(items: List<HubItem>) : HubItemView<HubItem>(items)

    class Books(books: HubItem.Books) : HubItemView<HubItem.Books>(listOf(books))

    /** An ad; the banner is the ad manager's object. */
    class AdBanner(banner: Any) : HubItemView<Any>(listOf(banner))

    class Loader : HubItemView<Any>(emptyList())

    class Calendar : HubItemView<Any>(emptyList())

    class AutoDownloadHeader : HubItemView<Any>(emptyList())

    class ServiceSelectionHeader : HubItemView<Any>(emptyList())
}

/** The featured form of a document. */
fun Document.toFeaturedDocument(): FeaturedDocument = FeaturedDocument(this)
