package com.evsanor.pressreader.android.publications.model

/** The regions of the searched country or category, under the slug of what was searched. */
data class RegionsInfo(val slug: String, val regions: List<Region>)
