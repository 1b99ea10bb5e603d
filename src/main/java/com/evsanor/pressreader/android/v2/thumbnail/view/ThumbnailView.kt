package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.library.item.DownloadStateTracker
import app.library.item.LibraryItemBase
import com.bumptech.glide.Glide
import com.thanthi.dtnext.dtnextapplication.R

/**
 * A cover cell of a library or catalogue list: the cover, a badge, the title and date, and a
 * control panel with the download button. bind shows one item; unbind and recycle release it.
 */
open class ThumbnailView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        private const val IMAGE_HEIGHT_DP = 160
        private const val TEXT_LINES_DP = 40
        private const val CONTROL_PANEL_DP = 32

        /**
         * Height of a cell in pixels: the cover and the control panel, plus the title and date
         * lines unless compact.
         */
        @JvmStatic
        fun thumbnailHeight(context: Context, compact: Boolean): Int {
            val density = context.resources.displayMetrics.density
            val dp = IMAGE_HEIGHT_DP + CONTROL_PANEL_DP + if (compact) 0 else TEXT_LINES_DP
            return (dp * density + 0.5f).toInt()
        }
    }

    var model: LibraryItemBase? = null
        protected set
    var downloadTracker: DownloadStateTracker? = null
        protected set

    /** Shows the issue date in the title line instead of the title. */
    var replaceTitleWithDate = false

    /** Whether the control panel (download button) shows; set through setShowControlPanel. */
    private var controlPanelShown = true

    fun getShowControlPanel(): Boolean = controlPanelShown

    /** A function rather than a property, as the callers in both languages call it. */
    fun setShowControlPanel(value: Boolean) {
        controlPanelShown = value
        findViewById<View>(R.id.control_panel).visibility = if (value) View.VISIBLE else View.GONE
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.thumbnail_view, this, true)
    }

    /** Shows the item: texts, cover, badge, download button, and a tap that opens it. */
    open fun bind(model: LibraryItemBase) {
        setupModel(model)
        val tracker = model.createDownloadAction()
        downloadTracker = tracker
        findViewById<DownloadProgressView>(R.id.download_progress).bind(tracker)
        setOnClickListener { model.openItem(context, false) }
    }

    /** Texts, cover and badge of the item, without the download button. */
    fun setupModel(model: LibraryItemBase) {
        this.model = model
        val title = findViewById<TextView>(R.id.title)
        val date = findViewById<TextView>(R.id.date)
        if (replaceTitleWithDate) {
            title.text = model.formatIssueDate(false)
            date.visibility = View.GONE
        } else {
            title.text = model.title
            date.text = model.formatIssueDate(false)
            date.visibility = if ((model as? app.thumbnail.model.ItemModel)?.showDate == false) View.GONE else View.VISIBLE
        }
        val badge = findViewById<TextView>(R.id.badge)
        val status = model.getBadgeType()
        badge.visibility = if (status == LibraryItemBase.ItemStatus.None) View.GONE else View.VISIBLE
        badge.text = status.name
        val thumbnail = findViewById<ImageView>(R.id.thumbnail)
        Glide.with(thumbnail).load(model.getPreviewSource()).into(thumbnail)
    }

    /** Republishes the download state of the item, e.g. after a download event. */
    fun updateProgress(model: LibraryItemBase) {
        val tracker = downloadTracker
        if (tracker != null && this.model === model) {
            tracker.state.onNext(tracker.currentState())
        }
    }

    /** An empty cover until an item is bound. */
    fun showPlaceholder() {
        cancelLoad()
        findViewById<ImageView>(R.id.thumbnail).setImageResource(android.R.color.darker_gray)
        findViewById<TextView>(R.id.title).text = ""
        findViewById<TextView>(R.id.date).text = ""
    }

    /** Stops loading the cover and clears it. */
    fun cancelLoad() {
        val thumbnail = findViewById<ImageView>(R.id.thumbnail)
        Glide.with(thumbnail).clear(thumbnail)
        thumbnail.setImageDrawable(null)
    }

    open fun unbind() {
        findViewById<DownloadProgressView>(R.id.download_progress).unbind()
        downloadTracker = null
        setOnClickListener(null)
    }

    /** Releases the cell before its holder is reused. */
    fun recycle() {
        cancelLoad()
        unbind()
        model = null
    }
}
