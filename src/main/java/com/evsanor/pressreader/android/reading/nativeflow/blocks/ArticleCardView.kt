package com.evsanor.pressreader.android.reading.nativeflow.blocks

/** An article card of a feed: the feed's article item (feed.ArticleItem), under the name the text view uses. */
typealias ArticleCardView = feed.ArticleItem
