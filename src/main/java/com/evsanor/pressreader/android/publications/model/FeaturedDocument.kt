package com.evsanor.pressreader.android.publications.model

/** A document shown among the featured items of a hotspot. */
data class FeaturedDocument(val document: Document)
