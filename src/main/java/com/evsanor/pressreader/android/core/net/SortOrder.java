package com.evsanor.pressreader.android.core.net;

/** How the service orders article search results: by relevance to the query or by date. */
public enum SortOrder {
    Relevance,
    Date
}
