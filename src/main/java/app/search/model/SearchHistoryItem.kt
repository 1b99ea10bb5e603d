package app.search.model

/** One entry of the recent searches (or of the suggestions for a typed query): its text. */
data class SearchHistoryItem(val value: String)
