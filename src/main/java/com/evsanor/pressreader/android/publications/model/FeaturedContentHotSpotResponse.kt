package com.evsanor.pressreader.android.publications.model

/** The featured content of a hotspot: publications and documents. */
data class FeaturedContentHotSpotResponse(val items: List<FeaturedContent>)
