package com.evsanor.pressreader.android.publications.model

/** A page of articles found for a query; startOffset is where the new items begin. */
data class ArticlesSearchResult(val items: List<Any>, val startOffset: Int, val query: String)
