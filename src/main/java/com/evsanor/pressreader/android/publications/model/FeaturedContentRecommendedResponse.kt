package com.evsanor.pressreader.android.publications.model

/** The recommended publications of a service. */
data class FeaturedContentRecommendedResponse(val items: List<FeaturedContent.FeaturedContentPublication>)
