package com.evsanor.pressreader.android.oem.publications.view

import app.library.item.DownloadedLibraryItem
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryThumbnailView
import library.CatalogItem

/**
 * Binds the downloaded issue at position to a holder of the downloads list: the issue becomes a
 * DownloadedLibraryItem that follows the model's edit mode and selection. Its subscriptions live
 * with the thumbnail, which drops them when it is unbound.
 */
class DownloadBinder(
    private val adapter: DownloadedView.DownloadsAdapter,
    private val holder: DownloadedView.DownloadsAdapter.DownloadViewHolder,
    private val position: Int
) {

    fun bindItems(model: CatalogItem, items: List<LibraryItem>) {
        val thumbnail = holder.thumbnail
        val item = items.getOrNull(position)
        if (item == null) {
            thumbnail.cancelLoad()
            return
        }
        thumbnail.unbind()
        val disposables = (thumbnail as? MyLibraryThumbnailView)?.disposables ?: model.disposables
        val libraryItem = DownloadedLibraryItem(
            item, disposables, model.baseUrl, model.width, model.height,
            model.selectedItemsSubject, model.editModeSubject, model.viewMode
        )
        thumbnail.bind(libraryItem)
    }
}
