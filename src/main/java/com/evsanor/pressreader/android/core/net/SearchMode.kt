package com.evsanor.pressreader.android.core.net

/** The article search mode is the article sort order: by relevance to the query or by date. */
typealias SearchMode = SortOrder
