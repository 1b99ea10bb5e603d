package com.evsanor.pressreader.android.publications.model

import feed.FeedItem

/** A page of articles found for a query; startOffset is where the new items begin. */
data class ArticlesSearchResult(val items: List<FeedItem>, val startOffset: Int, val query: String)
