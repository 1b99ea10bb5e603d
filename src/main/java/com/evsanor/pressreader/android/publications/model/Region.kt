package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/** A region of a country, with the filter that lists its titles. */
data class Region(val slug: String?, val title: String?, val filter: NewspaperFilter) {
    /** How many titles the region's filter counts. */
    val itemsCount: Int
        get() = filter.count
}
