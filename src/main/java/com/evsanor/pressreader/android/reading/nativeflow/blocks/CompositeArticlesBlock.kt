package com.evsanor.pressreader.android.reading.nativeflow.blocks

/** A block of several article cards: the feed's article group (feed.ArticleGroupItem), under the name the text view uses. */
typealias CompositeArticlesBlock = feed.ArticleGroupItem
