package com.evsanor.pressreader.android.publications.model

/** A publications search: the text and the sorting chosen for the results. */
data class PublicationsSearchQuery(val text: String, val sorting: Any?)
