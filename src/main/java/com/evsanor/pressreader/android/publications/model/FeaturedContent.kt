package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.Publication

/** An item of featured content; its "type" field in JSON names the subtype. */
sealed class FeaturedContent {
    data class FeaturedContentPublication(val data: Publication) : FeaturedContent()

    data class FeaturedContentDocument(val data: Document) : FeaturedContent()

    /** The placeholder shown while featured content loads. */
    class FeaturedContentEmpty : FeaturedContent()
}
