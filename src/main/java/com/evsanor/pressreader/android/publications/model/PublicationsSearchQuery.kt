package com.evsanor.pressreader.android.publications.model

import search.CatalogQuery

/** A publications search: the text and the sorting chosen for the results. */
data class PublicationsSearchQuery(val text: String, val sorting: CatalogQuery.SortingOption)
