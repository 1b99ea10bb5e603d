/*
 * Wraps a downloaded library entry as a tile that tracks edit-mode selection and download
 * progress, and decides how to render and open it. Three subscriptions set up at construction feed
 * its state. Edit-mode changes and the selected-item set update isSelected and push to
 * selectedState, while matching download events replace the wrapped item and forward their status
 * to downloadEvents. A document thumbnail URL is tried first for the preview, then a rendered
 * first PDF page, then the base class source. Opening either toggles selection in edit mode or
 * routes to a reader, with a license check on the direct path.
 */
package app.library.item

import android.content.Context
import android.graphics.Bitmap
import app.core.LicenseChecker
import app.core.ServiceDetails
import app.di2.ServiceLocator
import app.download.DownloadEvent
import bus.EventBus
import app.handlers.IdleTimeoutActivity
import app.imageloader.ImageSizes
import app.library.actions.ActionableLibraryItem
import app.navigation2.ActivityRegistry
import app.pdf.PdfPageKey
import app.reading2.ImageDimensions
import app.reading2.Page
import requests.RequestExecutor
import app.selection.SelectItemEvent
import app.thumbnails.ThumbnailUrls
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import com.evsanor.pressreader.android.core.mylibrary.document.MyLibraryDocumentItem
import com.evsanor.pressreader.android.localstore.ViewMode
import com.evsanor.pressreader.android.publications.model.Document
import ep.odyssey.PdfDocument
import ep.odyssey.PdfDocumentProvider

import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFilter
import app.rx.subscribe
class DownloadedLibraryItem(item: ServiceDetails, disposables: CompositeDisposable, baseUrl: String,
                            width: Int, height: Int,
                            selectedItemsObservable: Observable<MutableSet<MyLibraryItem>>,
                            isInEditModeObservable: Observable<Boolean>,
                            private val viewMode: ViewMode)
    : ActionableLibraryItem(item, disposables, baseUrl, width, height, filterMode = NewspaperFilter.Mode.Downloaded) {

    /**
     * Records whether the item is in the selected set even outside edit mode; only the value
     * pushed to selectedState is gated by edit mode.
     */
    var isSelected: Boolean = false
        private set
    var isInEditMode: Boolean = false
        private set

    /**
     * A BehaviorSubject, so a view that subscribes late still receives the last selection state.
     */
    val selectedState = BehaviorSubject.create<Boolean>()
    val downloadEvents = PublishSubject.create<DownloadEvent.Status>()

    /**
     * Smart mode is always off for downloaded items, which bypasses the base class's lazily read
     * flag.
     */
    override fun isSmartEnabled(): Boolean = false

    init {
        disposables.add(isInEditModeObservable
                .subscribe({
                    isInEditMode = it

                    // Leaving edit mode clears the selection and publishes false. Entering edit
                    // mode publishes nothing until the selected set emits again.
                    if (!isInEditMode) {
                        isSelected = false
                        selectedState.onNext(isSelected)
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))

        disposables.add(selectedItemsObservable
                .subscribe({
                    // Entries are matched on both cid and issue date, so the same publication with
                    // another issue date does not count as selected.
                    val selectedItem = it.firstOrNull { it.cid == item.cid && it.issue.date == item.issueDate }
                    isSelected = selectedItem != null
                    // For example, an item that is in the selected set while edit mode is off
                    // publishes false.
                    selectedState.onNext(isSelected && isInEditMode)
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()))

        // Only bus events for this item's cid and issue date pass the filter.
        disposables.add(FlowableFilter(EventBus.instance.listen(DownloadEvent::class.java), Predicate<DownloadEvent> {
                    it.item.cid == this.item.cid && it.item.issueDate == this.item.issueDate
                })
                .subscribe {
                    // The item is replaced before the status is forwarded, so subscribers reacting
                    // to the status already see the updated item in previews, badges and opening.
                    this.item = it.item
                    downloadEvents.onNext(it.status)
                }
        )
    }

    override fun scaleThumbnail(bitmap: Bitmap): Bitmap {
        // List mode scales to the tile width while keeping the aspect ratio. A 600x800 bitmap with
        // width 300 gives a ratio of 0.5 and a 300x400 result. Other modes use the base behavior.
        return if (viewMode == ViewMode.List) {
            val ratio = width.toFloat() / bitmap.width
            val newHeight = (bitmap.height * ratio).toInt()
            val scaled = Bitmap.createScaledBitmap(bitmap, width, newHeight, false)
            createListThumbnail(scaled)
        } else {
            super.scaleThumbnail(bitmap)
        }
    }

    override fun getPreviewSource(): Any? {
        when (item) {
            is MyLibraryDocumentItem -> {
                val documentItem = item as MyLibraryDocumentItem

                // The document thumbnail query carries the cid and, when the width is positive,
                // the nearest supported image width.
                var request = "?cid=${item.cid}"

                if (width > 0) {
                    request += "&width=${ImageSizes.nearestWidth(width)}"
                }

                return ThumbnailUrls.build(documentItem.getThumbnailUrl(documentItem.thumbnailWidth), request)
            }
            is MyLibraryItem -> {
                val libraryItem = (item as MyLibraryItem)
                // A rendered PDF page is used only when PDF is supported, the download is complete
                // and the issue is a PDF. Otherwise control falls through to the base URL logic.
                if (PdfDocument.isPDFSupported() && libraryItem.isDownloadComplete() && libraryItem.isPdfIssue()) {
                    val page = Page(1).apply {
                        issue = libraryItem
                        // Page 1 is sized to the stored thumbnail dimensions.
                        pageSize = ImageDimensions(0, 0, libraryItem.thumbnailWidth, libraryItem.thumbnailHeight)
                    }

                    val documentProvider = PdfDocumentProvider(libraryItem, false)
                    // An invalid provider also falls through to the base preview source.
                    if (documentProvider.isValid()) {
                        return PdfPageKey(documentProvider, page, false, true)
                    }
                }
            }
        }

        return super.getPreviewSource()
    }

    override fun getBadgeType(): ItemStatus {
        // Unread issues show New and read ones show nothing, replacing the base Sample and Free
        // badge logic. The cast requires the item to be a MyLibraryItem.
        return if (!(item as MyLibraryItem).isRead()) {
            ItemStatus.New
        } else {
            ItemStatus.None
        }
    }

    override fun openItem(context: Context, directOpen: Boolean) {
        // In edit mode a tap changes selection instead of opening the item.
        if (isInEditMode) {
            publishOpenEvent()
        } else {
            // With the mapper provider enabled and no direct open, documents open through
            // RequestExecutor. Other items open through the router, and nothing happens if no
            // router is found for the context.
            if (!directOpen && ServiceLocator.getInstance().getMapperProvider().isEnabled()) {
                when (item) {
                    is MyLibraryDocumentItem -> RequestExecutor.openDocument(context as IdleTimeoutActivity,
                            Document(item.cid.toInt(), item.title!!, null,
                                    (item as MyLibraryDocumentItem).document.readingDirection,
                                    null, null, null)
                    )

                    else -> ActivityRegistry.findRouter(context)?.let {
                        ServiceLocator.getInstance().activityRegistry
                                .openNewspaper(it, item.cid, item.serviceName, item.issueDate)
                    }
                }
            } else {
                // Without an activity the call returns silently. The reading intent starts only
                // after LicenseChecker grants access.
                val activity = ActivityRegistry.findActivity(context) ?: return
                LicenseChecker.checkAccess(activity, disposables, item) {
                    val intent = ServiceLocator.getInstance().activityRegistry.getReadingIntent(item as MyLibraryItem)
                    activity.startActivity(intent)
                }
            }
        }
    }

    // Posts a selection change for this item: selects it unless it is already selected in edit mode
    fun publishOpenEvent() {
        with(EventBus.instance) {
            post(SelectItemEvent(item as MyLibraryItem, !(isInEditMode && isSelected)))
        }
    }
}
