/*
 * Shows a library item as a thumbnail that has a download progress indicator tied to the item's
 * download action but no control panel. Tapping anywhere on the view opens the item.
 */
package com.evsanor.pressreader.android.oem.publications.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import com.thanthi.dtnext.dtnextapplication.R
import app.library.item.LibraryItemBase

class OrderThumbnailView(context: Context, attrs: AttributeSet?) : ThumbnailView(context, attrs) {

    override fun bind(model: LibraryItemBase) {
        // Replaces the base bind entirely without calling super, so only setupModel and the steps
        // below run.
        setupModel(model)
        val downloadProgress = findViewById<DownloadProgressView>(R.id.download_progress)
        downloadProgress.bind(model.createDownloadAction())
        val controlPanel = findViewById<View>(R.id.control_panel)
        controlPanel.visibility = View.GONE
        setOnClickListener { model.openItem(context, true) }
    }
}
