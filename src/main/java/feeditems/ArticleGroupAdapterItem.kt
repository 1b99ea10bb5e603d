package feeditems

/** The row of an article group (adapter.GroupAdapterItem), under the name the text view uses. */
typealias ArticleGroupAdapterItem = adapter.GroupAdapterItem
