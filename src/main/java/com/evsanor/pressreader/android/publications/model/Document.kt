package com.evsanor.pressreader.android.publications.model

/** A standalone document (a brochure or a report) as the service describes it. */
data class Document(
    val id: Int,
    val title: String?,
    val language: String?,
    val readingDirection: String?,
    val ownerId: Int?,
    val thumbnail: Thumbnail?,
    val formats: List<Format>?
) {
    data class Thumbnail(val imageId: String?, val width: Int, val height: Int)

    /** One rendition of the document, such as its PDF, with its pages. */
    data class Format(val contentType: String?, val contentId: String?, val pages: List<Page>?) {
        data class Page(val pageNumber: Int, val width: Int, val height: Int)
    }
}
