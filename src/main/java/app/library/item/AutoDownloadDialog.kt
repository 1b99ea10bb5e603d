/*
 * Opens a library issue, sometimes after asking whether the title should be downloaded
 * automatically. openItem opens a ready item at once, shows an OK-only notice when offline, and
 * may otherwise show the auto-download prompt, whose display count is limited per interval through
 * values in preferences. The prompt's buttons either open the issue or start a subscription
 * refresh that is handed openIssue as its callback. openIssue picks one of three ways to open: a
 * request to the current activity, a document, or a newspaper through the router.
 */
package app.library.item

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.core.ServiceDetails
import app.core.NetworkUtils
import app.di2.ServiceLocator
import app.handlers.IdleTimeoutActivity
import app.navigation2.ActivityRegistry
import app.ads.DomainResolver
import prefs.PreferenceUtils
import requests.RequestBuilder
import requests.RequestExecutor
import app.subscription.ServiceLocatorHelper
import app.subscription2.SubscriptionManager
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.model.Document
import com.thanthi.dtnext.dtnextapplication.R

import io.reactivex.rxjava3.disposables.CompositeDisposable
/**
 * reopen selects the request path in openIssue, hasAutoDownload allows the prompt, and
 * includeServiceName decides whether the service name is passed when a newspaper is opened.
 */
open class AutoDownloadDialog(
    item: ServiceDetails,
    disposable: CompositeDisposable,
    fileName: String,
    width: Int,
    height: Int,
    val reopen: Boolean,
    val hasAutoDownload: Boolean,
    val includeServiceName: Boolean,
	mode: NewspaperFilter.Mode
) : LibraryItemBase(item, disposable, fileName, width, height, mode) {

    open fun openIssue(context: Context, dialogShown: Boolean) {
        // The request path needs both reopen and dialogShown. If no IdleTimeoutActivity is found
        // for the context, nothing is opened.
        if (reopen && dialogShown) {
            val idleTimeoutActivity = ActivityRegistry.findActivity(context) as IdleTimeoutActivity?
            idleTimeoutActivity?.let {
                val info = NewspaperInfo()
                info.cid = item.cid
                info.issueDate = item.issueDate
                RequestExecutor.open(it, RequestBuilder.Request(info).apply {
                    animated = true
                    this.clearStack = true
                }, null)
            }
        } else {
            // This branch needs item to be a Publication. A document-type publication opens as a
            // Document with RTL or LTR taken from isRtl, and its title must be non-null.
            if ((item as Publication).type == Publication.Type.Document) {
                RequestExecutor.openDocument(
                    context as IdleTimeoutActivity?,
                    Document(item.cid.toInt(), item.title!!, null, if ((item as Publication).isRtl) "RTL" else "LTR", null, null, null)
                )
            } else {
                val router = ActivityRegistry.findRouter(context)
                // Without a router, the newspaper is not opened.
                if (router != null) {
                    val serviceName = if (includeServiceName) item.serviceName else null
                    DomainResolver.resolve("ServiceLocator.getInstance()")
                        .openNewspaper(router, item.cid, serviceName, item.issueDate)
                }
            }
        }
    }

    override fun openItem(context: Context, dialogShown: Boolean) {
        // Only the dialogs use this themed wrapper; opening the issue still uses the original
        // context.
        val dialogContext = ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert)

        val serviceLocator = ServiceLocator.getInstance()
        // A missing library item counts as not ready, so it goes on to the network check.
        val libraryItem = serviceLocator.getLibraryProvider().findItem(item.cid, item.issueDate)
        // A downloaded item opens directly, with no network check and no prompt.
        if (libraryItem?.isReady == true) {
            openIssue(context, dialogShown)
            return
        } else if (!NetworkUtils.isNetworkConnected()) {
            val builder = AlertDialog.Builder(dialogContext)
            builder.setTitle(R.string.error_no_internet_connection)
            builder.setMessage(R.string.offline_item_click_promt)
            builder.setPositiveButton(R.string.btn_ok, DismissClickListener.instance)
            builder.show()

            return
        }

        val service = ServiceLocator.getInstance().getReviewProvider().getCurrent()

        // The prompt is considered only if auto-download applies, a current service exists, the
        // title has no subscription for that service, and the don't-show flag is unset.
        if (hasAutoDownload && service != null) {
            val existing = SubscriptionManager.findSubscription(item.cid, service)

            if (existing == null) {
                val userSettings = ServiceLocatorHelper.lookup("ServiceLocator.getInstance()")

                if (!userSettings.preferences.getBoolean("autodownload_prompt_dont_show", false)) {
                    val prompt = userSettings.appConfig.autoDownloadPrompt
                    val maxAllowed: Int = prompt.maxShows
                    val interval: Int = prompt.intervalDays

                    val millisPerDay = 24 * 60 * 60 * 1000L
                    val now = System.currentTimeMillis()
                    val last = userSettings.preferences.getLong("autodownload_prompt_shown_date", 0)
                    // interval is Int, but millisPerDay is Long, so the product is Long. For
                    // example, 7 days gives last + 604,800,000 ms. If the prompt was never shown,
                    // last is 0, so nextDate is long past and the counter resets.
                    val nextDate = last + interval * millisPerDay
                    // Reset the shown counter once the prompt interval has passed
                    if (now >= nextDate)
                        PreferenceUtils.putInt(
                            userSettings.preferences,
                            "autodownload_prompt_shown_times",
                            0
                        )

                    // This is read after the possible reset, so it is 0 whenever the interval has
                    // passed.
                    val shown = userSettings.preferences.getInt("autodownload_prompt_shown_times", 0)

                    // For example, with maxShows 3 and shown 2, the count becomes 3 and the prompt
                    // appears. With shown 3, the code falls through to openIssue.
                    if (shown < maxAllowed) {
                        PreferenceUtils.putInt(
                            userSettings.preferences,
                            "autodownload_prompt_shown_times",
                            shown + 1
                        )

                        // The date is refreshed on every display, so the interval counts from the
                        // latest prompt, not the first.
                        userSettings.preferences.edit().putLong("autodownload_prompt_shown_date", now)
                            .apply()

                        val hasSupplement = item.hasSupplements()
                        // This shadows the earlier userSettings, and maxAllowed below is read
                        // again from this provider's config.
                        val userSettings =
                            ServiceLocator.getInstance().getGeneralInfoProvider()

                        val maxAllowed: Int = userSettings.appConfig.autoDownloadPrompt.maxShows

                        // Don't-show is offered only once the count stored in these preferences
                        // has reached maxShows. Otherwise the neutral button only defers the
                        // prompt.
                        val allowDontShow =
                            userSettings.preferences.getInt("autodownload_prompt_shown_times", 0) >= maxAllowed

                        val builder = AlertDialog.Builder(dialogContext)
                        builder.setTitle(R.string.auto_download_new_issues_question)
                        builder.setMessage(R.string.new_issues_will_be_automatically_downloaded)

                        // With supplements, the negative button subscribes with supplements and
                        // the positive one without. In both cases openIssue is passed to
                        // startDownload rather than called here.
                        if (hasSupplement) {
                            builder.setNegativeButton(R.string.main_title_and_supplements) { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                                startDownload(this, dialogContext, service, true) {
                                    openIssue(context, dialogShown)
                                }
                            }
                            builder.setPositiveButton(R.string.main_title_only) { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                                startDownload(this, dialogContext, service, false) {
                                    openIssue(context, dialogShown)
                                }
                            }
                        } else {
                            builder.setPositiveButton(R.string.auto_download) { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                                startDownload(this, dialogContext, service, false) {
                                    openIssue(context, dialogShown)
                                }
                            }
                        }

                        // Setting this flag makes later calls skip the whole prompt block.
                        if (allowDontShow) {
                            builder.setNeutralButton(R.string.dont_show_this_again) { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                                PreferenceUtils.putBoolean(
                                    ServiceLocator.getInstance().userSettings.preferences,
                                    "autodownload_prompt_dont_show",
                                    true
                                )
                                openIssue(context, dialogShown)
                            }
                        } else {
                            builder.setNeutralButton(R.string.maybe_later) { dialog: DialogInterface, which: Int ->
                                dialog.dismiss()
                                openIssue(context, dialogShown)
                            }
                        }

                        builder.show()

                        // Returning here keeps the issue from opening until the user picks a
                        // button.
                        return
                    }
                }
            }
        }

        // This is reached when the item is online but not ready and no prompt was shown. That
        // happens when auto-download is off, there is no current service, a subscription already
        // exists, don't-show is set, or the limit is used up.
        openIssue(context, dialogShown)
    }
    /**
     * This listener only dismisses the dialog. The private constructor leaves the shared instance
     * as the only one.
     */
    private class DismissClickListener private constructor() : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }

        companion object {
            val instance = DismissClickListener()
        }
    }

    companion object {
        @JvmStatic
        fun startDownload(
            dialog: AutoDownloadDialog,
            dialogContext: Context,
            service: Service,
            supplements: Boolean,
            onCancel: () -> Unit
        ) {
            SubscriptionManager.refreshSubscriptionsAsync(
                dialog.item.cid,
                false,
                true,
                supplements,
                service,
                RetryErrorHandler(
                    dialog,
                    onCancel,
                    dialogContext,
					service,
                    supplements
                )
            )
        }
    }
}
