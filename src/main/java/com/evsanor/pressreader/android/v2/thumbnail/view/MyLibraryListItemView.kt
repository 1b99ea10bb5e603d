/*
 * Shows a downloaded library item as a list row whose cover reacts to selection and download
 * changes, with a listen button. bind casts the model, sets a long-click, and adds two
 * subscriptions to disposables that unbind clears. setupListenButton runs once at bind and again
 * on every download event, so the button's enabled state follows the item's service.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import app.core.ServiceDetails
import app.di2.ServiceLocator
import app.library.item.DownloadedLibraryItem
import app.library.item.LibraryItemBase
import app.navigation2.NavigationHost
import com.thanthi.dtnext.dtnextapplication.R
import events.LongClickEvent
import bus.EventBus
import util.Dimens

import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.subscribe
class MyLibraryListItemView(context: Context, attrs: AttributeSet?) : ThumbnailView(context, attrs) {

    /**
     * When true, selection also swaps the frame background, and the frame gets Dimens.dp(2)
     * padding on each side so that background shows around the cover; when false, the padding goes
     * back to 0.
     */
    var usingSelectionFrame = false
        set(value) {
            field = value
            val padding = if (value) Dimens.dp(2) else 0
            findViewById<FrameLayout>(R.id.thumbnail_frame).setPadding(padding, padding, padding, padding)
        }

    /**
     * clear in unbind disposes this binding's subscriptions but keeps the container usable for the
     * next bind, so each bind must be followed by an unbind before reuse.
     */
    val disposables = CompositeDisposable()

    override fun bind(model: LibraryItemBase) {
        super.bind(model)

        // Any other LibraryItemBase subtype throws ClassCastException here, so only downloaded
        // items may be bound.
        val downloadedItem = model as DownloadedLibraryItem

        setOnLongClickListener {
            EventBus.instance.post(LongClickEvent())
            downloadedItem.publishOpenEvent()
            // Returning true consumes the long press, so no regular click follows it.
            return@setOnLongClickListener true
        }

        // Tints the cover (and optionally frames it) while the item is selected
        disposables.add(downloadedItem.selectedState.subscribe({
            val thumbnail = findViewById<ImageView>(R.id.thumbnail)
            val thumbnailFrame = findViewById<FrameLayout>(R.id.thumbnail_frame)
            if (usingSelectionFrame) {
                if (it) {
                    thumbnailFrame.background = context.getDrawable(R.drawable.downloaded_publication_bg_selected)
                    // Ratio 0.6 keeps 40% of grey_3 and 60% of white per channel, e.g. a channel
                    // of 0 becomes 0.4*0 + 0.6*255 = 153, a light tint that MULTIPLY applies over
                    // the cover.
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
            // Recomputes the listen button together with progress, since the item's download state
            // may change whether it applies.
            updateProgress(model)
            setupListenButton(findViewById<View>(R.id.item_listen) as ImageButton, downloadedItem.item)
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))

        setupListenButton(findViewById<View>(R.id.item_listen) as ImageButton, downloadedItem.item)
    }

    override fun unbind() {
        super.unbind()
        disposables.clear()
    }

    // The listen button is enabled only when the item's service is active and the item supports radio
    fun setupListenButton(button: ImageButton, item: ServiceDetails) {
        val navigationHost = context as? NavigationHost
            ?: return
        val serviceName = item.serviceName
        val service = if (serviceName != null && serviceName.isNotEmpty()) {
            ServiceLocator.getInstance().reviewProvider.getService(serviceName)
        } else {
            ServiceLocator.getInstance().getReviewProvider().getCurrent()
        }

        // A null service gives false; otherwise the result is true only if the service is not
        // disabled and the item supports radio, e.g. an active service with isRadioSupported false
        // gives false.
        val enabled = service?.let { !it.disabled }?.and(item.isRadioSupported) ?: false

        button.isEnabled = enabled

        button.setColorFilter(
            androidx.core.content.ContextCompat.getColor(
                context,
                if (enabled) R.color.white else R.color.grey_15
            )
        )

        button.setOnClickListener {
            ServiceLocator.getInstance().getPreferenceStore().run {
                // Opens the issue on the root router with the issue date formatted by
                // ISSUE_DATE_FORMAT and the same serviceName used for the lookup above.
                openIssue(
                    navigationHost.rootRouter,
                    createIssueRequest(
                        item.title,
                        item.cid,
                        LibraryItemBase.ISSUE_DATE_FORMAT.format(item.issueDate),
                        serviceName,
                        false
                    ),
                    -1
                )
            }
        }

        button.visibility = View.VISIBLE
    }
}
