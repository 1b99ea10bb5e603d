package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** The sections of the publications hub, in the order they are shown. */
data class PubHubConfiguration(val items: List<Section>) {
    companion object {
        /** The full hub: recommended titles, the hotspot, categories, every title and then the books. */
        val default = PubHubConfiguration(
            listOf(
                Section(Type.Recommended, seeAll = true),
                Section(Type.HotSpot),
                Section(Type.Categories, sort = Sort.Rate, subConfig = SubConfig(Sort.Rate)),
                Section(Type.All, sort = Sort.Order, seeAll = true),
                Section(Type.Books, seeAll = true)
            )
        )

        /** The home of a publisher's own app: its titles in a grid, without a header. */
        val oem_home = PubHubConfiguration(
            listOf(Section(Type.All, sort = Sort.Order, show_title = false, mode = Mode.Grid))
        )

        /** The publisher's explorer: the latest issues of its main titles. */
        val oem_explorer = PubHubConfiguration(
            listOf(
                Section(
                    Type.LatestIssues, sort = Sort.Date, show_title = false, mode = Mode.Grid,
                    cidFilter = CidFilter.Main
                )
            )
        )

        /** The configuration in use. */
        var pubHubConfiguration: PubHubConfiguration = default
    }
}

/** The catalogue sort of the same name, or null when the catalogue has none such. */
fun Sort?.toNewspaperFilterSortType(): NewspaperFilter.SortType? {
    val name = this?.name ?: return null
    return NewspaperFilter.SortType.values().firstOrNull { it.name == name }
}
