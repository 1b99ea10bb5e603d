package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle

/** One thing the publications hub shows: a title, a filter, a category, a banner, a text. */
sealed class HubItem {

    /**
     * A publication tile. The flags say whether it shows its title, its location, its details,
     * and whether it is highlighted.
     */
    data class Newspaper(
        private val publication: Publication,
        val showTitle: Boolean = false,
        val showLocation: Boolean = false,
        val showDetails: Boolean = false,
        val highlighted: Boolean = false
    ) : HubItem() {
        /** A function rather than a property, as the callers in both languages call it. */
        fun getNewspaper(): Publication = publication

        /**
         * The form Java callers use for default arguments: bit n of mask set means parameter
         * n + 1 takes its default.
         */
        constructor(
            newspaper: Publication, showTitle: Boolean, showLocation: Boolean, showDetails: Boolean,
            highlighted: Boolean, mask: Int, marker: Any?
        ) : this(
            newspaper,
            mask and 2 == 0 && showTitle,
            mask and 4 == 0 && showLocation,
            mask and 8 == 0 && showDetails,
            mask and 16 == 0 && highlighted
        )
    }

    /** A link to the list that a catalogue filter selects. */
    data class NewspaperFilter(val filter: com.evsanor.pressreader.android.core.catalog.NewspaperFilter) : HubItem()

    /** A filter button; the filter is the catalogue's object. */
    data class Filter(val filter: app.banner.BannerItem) : HubItem()

    data class Category(val category: catalog.Category) : HubItem()

    data class BundleInfo(val bundle: Bundle) : HubItem()

    data class FeaturedContent(val content: com.evsanor.pressreader.android.publications.model.FeaturedContent) : HubItem()

    data class FeaturedDocumentItem(val document: FeaturedDocument) : HubItem()

    data class Text(val text: String) : HubItem()

    object Books : HubItem()

    object GiftBanner : HubItem()

    object TrialBanner : HubItem()

    object OpenOnboardingBanner : HubItem()

    companion object {
        /**
         * The banners to show: the trial and onboarding banners when their subscription is
         * given, and the gift banner while location is not granted or a permission request is
         * due.
         */
        fun buildBannerList(
            locationGranted: Boolean, shouldRequestPermission: Boolean, trial: Any?, onboarding: Any?
        ): List<HubItem> {
            val banners = ArrayList<HubItem>()
            if (trial != null) {
                banners.add(TrialBanner)
            }
            if (onboarding != null) {
                banners.add(OpenOnboardingBanner)
            }
            if (!locationGranted || shouldRequestPermission) {
                banners.add(GiftBanner)
            }
            return banners
        }
    }
}
