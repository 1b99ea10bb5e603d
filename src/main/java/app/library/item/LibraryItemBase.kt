/*
 * Serves as the base for library tiles that wrap a ServiceDetails item, supplying default preview
 * sources, date strings, badges and a download action. The item is mutable so subclasses can swap
 * it, but title and the smart flag are read lazily once and keep their first values.
 * getPreviewSource first tries the item's preview URL, then a document CDN path, then a first-page
 * thumbnail query built against baseUrl. Subclasses must implement openItem and may override the
 * preview, badge, thumbnail scaling and smart flag.
 */
package app.library.item

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.text.format.DateFormat
import app.core.IssueDetails
import app.core.ServiceDetails
import app.di2.ServiceLocator
import app.handlers.IdleTimeoutActivity
import app.imageloader.ImageSizes
import requests.RequestBuilder
import requests.RequestExecutor
import app.pelridor.PelriDorConfig
import app.thumbnails.ThumbnailUrls
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import java.text.SimpleDateFormat
import java.util.Locale

import io.reactivex.rxjava3.disposables.CompositeDisposable
abstract class LibraryItemBase(var item: ServiceDetails, protected val disposables: CompositeDisposable,
                               protected val baseUrl: String, protected val width: Int,
                               protected val height: Int,
                               protected val filterMode: NewspaperFilter.Mode) {
    companion object {
        private val placeholder: LibraryItemBase? = null
        /**
         * Formats issue dates as eight digits (year, month, day) for the date query parameter.
         */
        val ISSUE_DATE_FORMAT = SimpleDateFormat("yyyyMMdd", Locale.US)
    }

    enum class ItemStatus {
        None, Free, SampleIssue, New
    }

    /**
     * Read once at construction, so later setting changes do not affect an existing item.
     */
    protected val freeIssuesEnabled: Boolean =
        ServiceLocator.getInstance().appSettings.catalogSettings.freeIssuesEnabled

    /**
     * Computed on first access from the item at that time. A null title becomes an empty string.
     */
    val title by lazy {
        item.title ?: ""
    }

    /**
     * Captured on the first isSmartEnabled call, so replacing the item later does not change it.
     */
    private val enableSmartLazy: Lazy<Boolean> = lazy {
        item.enableSmart
    }

    open fun createDownloadAction(): DownloadStateTracker {
        // The tap action depends on progress state: Downloading cancels, Cloud starts a download,
        // and any other state issues a newspaper request. That request is built from the wrapped
        // item's fields, not from state.item.
        return DownloadStateTracker(item, disposables) { activity, state ->
            when {
                state.status == NewspaperDownloadProgress.State.Downloading -> state.item?.cancelDownload()
                state.status == NewspaperDownloadProgress.State.Cloud -> state.item?.download(false)
                else -> {
                    val info = NewspaperInfo().apply {
                        cid = item.cid
                        issueDate = item.issueDate
                        serviceName = item.serviceName
                        schedule = Publication.toSchedule(item.getSchedule())
                    }

                    val request = RequestBuilder.NewspaperRequest(info)
                    // The activity passed by the tracker must be an IdleTimeoutActivity for this
                    // cast to succeed.
                    RequestExecutor.execute(activity as IdleTimeoutActivity, request, null)
                }
            }
        }
    }

    open fun getPreviewSource(): Any? {
        // An explicit preview URL takes precedence, with the width appended as a query that starts
        // with "?".
        if (item.previewUrl != null) {
            val url = StringBuilder(item.previewUrl)

            if (width > 0) url.append("?width=${ImageSizes.nearestWidth(width)}")
            return com.bumptech.glide.load.model.GlideUrl(url.toString())
        }

        var currentItem = item

        // Document publications use the configured documents URL plus the document path, with a
        // bare "?cid" query and no key name.
        if (currentItem is Publication && currentItem.type == Publication.Type.Document) {
            val cdnUrl = PelriDorConfig.getInstance().getValue()!!.documentsUrl
            val str = String.format("%s%s", cdnUrl, currentItem.documentPath)
            val docUrl = StringBuilder()
                    .append("?").append(item.cid).toString()
            return ThumbnailUrls.build(str, docUrl)
        }

        // A night edition replaces the item's preview except in LatestIssueDates mode.
        if (currentItem is Publication && currentItem.nightEdition != null && filterMode != NewspaperFilter.Mode.LatestIssueDates) {
            currentItem = currentItem.nightEdition
        }

        // With cid X, version 3 and no date or width, this yields "?cid=X&page=1&v=3".
        val url = StringBuilder()
                .append("?").append("cid=").append(currentItem.cid)
                .append("&page=").append(1)

        if (currentItem.issueDate != null) {
            url.append("&date=").append(ISSUE_DATE_FORMAT.format(currentItem.issueDate))
        }

        url.append("&v=").append(currentItem.issueVersion)
        // The ver parameter is added only when the expunge version is non-empty.
        if (!TextUtils.isEmpty(currentItem.expungeVersion)) {
            url.append("&ver=").append(currentItem.expungeVersion)
        }

        if (this.width > 0) {
            url.append("&width=").append(ImageSizes.nearestWidth(this.width))
        }

        return ThumbnailUrls.build(baseUrl, url.toString())
    }

    /**
     * With the flag, returns the month name and year in the device locale. Without it, returns the
     * abbreviated weekday followed by the medium date format. Returns an empty string when there
     * is no issue date.
     */
    fun formatIssueDate(isMonthYearOnly: Boolean): String {
        return if (item.issueDate != null) {
            if (isMonthYearOnly) {
                SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(item.issueDate)
            } else {
                "${SimpleDateFormat("EEE", Locale.getDefault()).format(item.issueDate)}, ${
                    DateFormat.getMediumDateFormat(ServiceLocator.getInstance().applicationContext)
                            .format(item.issueDate)}"
            }
        } else {
            ""
        }
    }

    open fun getBadgeType(): ItemStatus {
        // Inside a sponsored mirovik the Free badge is suppressed.
        val inMirovik = ServiceLocator.getInstance().storageProvider.run {
            mirovikEnabled && lastStatus.isPrimarySponsor()
        }

        val issue: IssueDetails = item

        val appSettings = ServiceLocator.getInstance().appSettings

        // A sample-issue cid wins over Free. Free requires a free item, free issues enabled, and
        // not being inside a sponsored mirovik.
        return when {
            appSettings.catalogSettings.sampleIssueCids.contains(issue.cid) -> ItemStatus.SampleIssue
            item.isFree && freeIssuesEnabled && !inMirovik -> ItemStatus.Free
            else -> ItemStatus.None
        }
    }

    abstract fun openItem(context: Context, directOpen: Boolean)

    /**
     * By default the bitmap is returned unchanged.
     */
    open fun scaleThumbnail(bitmap: Bitmap): Bitmap {
        return bitmap
    }

    open fun isSmartEnabled(): Boolean {
        return enableSmartLazy.value
    }
}
