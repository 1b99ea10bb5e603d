/*
 * Shows a downloaded library item as a thumbnail whose cover reacts to selection and whose
 * progress follows download events. The init block adjusts the layout once at construction. bind
 * casts the model, sets a long-click that posts a LongClickEvent and the item's open event, and
 * adds two subscriptions that unbind clears.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.library.item.DownloadedLibraryItem
import app.library.item.LibraryItemBase
import com.thanthi.dtnext.dtnextapplication.R
import events.LongClickEvent
import bus.EventBus
import util.Dimens

import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.subscribe
class MyLibraryThumbnailView(context: Context, attrs: AttributeSet?) : ThumbnailView(context, attrs) {

    /**
     * When true, the frame is padded by Dimens.dp(2) on every side so the selected background set
     * on it shows around the cover.
     */
    var usingSelectionFrame = false
        set(value) {
            field = value
            val padding = if (value) Dimens.dp(2) else 0
            findViewById<View>(R.id.thumbnail_frame).setPadding(padding, padding, padding, padding)
        }

    /**
     * Must be cleared through unbind before the next bind, or the old item's streams keep updating
     * this view.
     */
    val disposables = CompositeDisposable()

    init {
        // On tablets the root LinearLayout's children are aligned to the left.
        if (Dimens.isTablet()) {
            (findViewById<View>(R.id.root_view) as LinearLayout).gravity = Gravity.LEFT
        }
        // COMPLEX_UNIT_PX applies the resource's pixel size as-is, with no further scaling.
        findViewById<TextView>(R.id.date).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.bookmark_thumbnail_date_size).toFloat())
    }

    override fun bind(model: LibraryItemBase) {
        super.bind(model)

        // Any other LibraryItemBase subtype throws ClassCastException here.
        val downloadedItem = model as DownloadedLibraryItem

        setOnLongClickListener {
            EventBus.instance.post(LongClickEvent())
            downloadedItem.publishOpenEvent()
            // true consumes the long press so no click follows.
            return@setOnLongClickListener true
        }

        // Tints the cover (and optionally frames it) while the item is selected
        disposables.add(downloadedItem.selectedState.subscribe({
            val thumbnail = findViewById<ImageView>(R.id.thumbnail)
            val thumbnailFrame = findViewById<FrameLayout>(R.id.thumbnail_frame)
            if (usingSelectionFrame) {
                if (it) {
                    thumbnailFrame.background = context.getDrawable(R.drawable.downloaded_publication_bg_selected)
                    // Ratio 0.6 mixes 40% of grey_3 with 60% white per channel, e.g. a channel of
                    // 0 gives 153, a light tint that MULTIPLY applies to the cover.
                    thumbnail.setColorFilter(androidx.core.graphics.ColorUtils.blendARGB(androidx.core.content.ContextCompat.getColor(context, R.color.grey_3), Color.WHITE, 0.6f), PorterDuff.Mode.MULTIPLY)
                } else {
                    thumbnailFrame.background = null
                    thumbnail.clearColorFilter()
                }
            } else {
                if (it) {
                    thumbnail.setColorFilter(androidx.core.graphics.ColorUtils.blendARGB(androidx.core.content.ContextCompat.getColor(context, R.color.pressreader_main_green), Color.WHITE, 0.6f), PorterDuff.Mode.MULTIPLY)
                } else {
                    thumbnail.clearColorFilter()
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))

        disposables.add(downloadedItem.downloadEvents.subscribe({
            // Unlike the list row, only progress is refreshed on download events.
            updateProgress(model)
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))
    }

    override fun unbind() {
        super.unbind()
        disposables.clear()
    }
}
