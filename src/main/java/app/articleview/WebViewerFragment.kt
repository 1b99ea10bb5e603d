/*
 * Shows web content in a WebViewerLayout, picking the source from the controller's arguments in
 * priority order: a URL, then inline content, then an internal resource id.
 * WebViewerProgressListener turns load events into progress-bar and activity-title updates. When
 * auth handling is requested, AuthWebViewClient catches the app's own deeplinks that carry a
 * provider parameter, loads that provider through an Rx call and starts its login. The
 * subscription for that call is held in a CompositeDisposable cleared in onDestroyView. Subclasses
 * can change the layout and take over URL loading or navigation-button updates through the open
 * hooks.
 */
package app.articleview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import app.auth.AuthProvider
import com.evsanor.pressreader.android.view.WebViewerLayout
import com.thanthi.dtnext.dtnextapplication.R
import logging.Logger2 as Logger
import app.navigation2.NavigationController
import app.di2.ServiceLocator

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.CompositeDisposable
open class WebViewerFragment(bundle: Bundle?) : BaseController(bundle) {
    /**
     * Set from the arguments in onCreateView. While it is true, activity results are forwarded to
     * the auth provider and AuthWebViewClient is installed.
     */
    protected var handleAuth = false
    var webViewerLayout: WebViewerLayout? = null
    private val subscriptions = CompositeDisposable()

    constructor() : this(null)

    /**
     * Whatever layout a subclass returns must contain R.id.progress, because onCreateView asserts
     * it is non-null. R.id.webview is optional.
     */
    protected open fun getLayoutResId(): Int {
        return R.layout.pr_web_viewer
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (handleAuth) {
            ServiceLocator.getInstance().getAuthProvider().onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onAttach(view: View) {
        ServiceLocator.getInstance().navigationHelper.selectButton(
            this,
            NavigationController.NavigationButton.HELP_CENTER,
        )
        super.onAttach(view)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        activity?.menuInflater?.inflate(R.menu.pr_web_viewer, menu)
        // The open-external item appears only when the arguments carry a non-empty URL, even
        // though the action itself opens the layout's current URL.
        menu.findItem(R.id.menu_open_external).setVisible(!TextUtils.isEmpty(args.getString(
            EXTRA_URL)))
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ): View {
        val view = inflater.inflate(getLayoutResId(), container, false)
            // The non-null assertion throws here if the layout has no progress bar.
            val progress = view.findViewById<ProgressBar>(R.id.progress)!!
        this.webViewerLayout = view.findViewById<WebViewerLayout>(R.id.webview)?.apply {
                listener = WebViewerProgressListener(progress, this@WebViewerFragment)
            }
            val url = args.getString(EXTRA_URL)
        Logger.debug("DEBUGDEBUG", "Opening URL: $url")
            val webContent = args.getString(EXTRA_WEB_CONTENT)
            handleAuth = args.getBoolean(EXTRA_HANDLE_AUTH, false)
            val titleId = args.getInt(EXTRA_TITLE_ID, 0)
            if (titleId != 0) {
                // The title resource is formatted with the app name as its argument.
                activityAsBase?.run {
                    setTitle(getString(titleId, getString(R.string.app_name)))
                }
            }
            when {
                !TextUtils.isEmpty(url) -> webViewerLayout?.loadExternalResource(url)
                !TextUtils.isEmpty(webContent) -> webViewerLayout?.loadContent(webContent)
                else -> {
                    val resId = args.getInt(EXTRA_RESOURCE_ID, 0)
                    webViewerLayout?.loadInternalResource(resId)
                }
            }

            // The up button enabled here is handled in onOptionsItemSelected, which finishes the
            // controller.
            activityAsBase?.supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
            if (handleAuth) {
                // The auth client replaces the plain one. Only the plain client calls
                // updateNavigationButtonsState on each page start.
                webViewerLayout?.setWebViewClient(AuthWebViewClient(this))
            } else {
                webViewerLayout?.setWebViewClient(object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        updateNavigationButtonsState()
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, url: String) =
                        handleAdditionalParams(Uri.parse(url))
                })
            }
        return view
    }

    /**
     * Does nothing here; subclasses override it to refresh their own controls.
     */
    protected open fun updateNavigationButtonsState() {
    }

    override fun onDestroyView(view: View) {
        // Disposing the pending provider loads keeps their callbacks from reaching a view that is
        // gone. clear also leaves the container usable for a later view.
        subscriptions.clear()
        super.onDestroyView(view)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        if (item.itemId == R.id.menu_open_external) {
            // Uses the layout's current URL, which can differ from the starting URL after in-page
            // navigation. With no app to handle it the exception is swallowed and the item still
            // counts as handled.
            if (!TextUtils.isEmpty(webViewerLayout?.getUrl())) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(webViewerLayout?.getUrl())
                    })
                } catch (e: ActivityNotFoundException) {
                    //no Action
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returning true stops the WebView from loading the URL. The base version always lets it load.
     */
    protected open fun handleAdditionalParams(uri: Uri): Boolean = false

    /**
     * Page load start shows an indeterminate bar. The first progress update makes it determinate,
     * and it hides at 100 or as soon as a title arrives; the title also becomes the activity
     * title.
     */
    class WebViewerProgressListener(
        private val progress: ProgressBar,
        private val viewerFragment: WebViewerFragment,
    ) : WebViewerLayout.WebViewerListener {
        override fun onLoadStarted() {
            progress.visibility = View.VISIBLE
            progress.isIndeterminate = true
        }

        override fun onTitleChanged(title: String) {
            viewerFragment.activityAsBase?.title = title
            progress.visibility = View.GONE
        }

        override fun onProgressChanged2(newProgress: Int) {
            if (progress.isIndeterminate) {
                progress.isIndeterminate = false
            }
            progress.progress = newProgress
            if (newProgress == 100) {
                progress.visibility = View.GONE
            }
        }
    }

    class AuthWebViewClient(private val viewerFragment: WebViewerFragment) : WebViewClient() {
        /**
         * Receives the loaded provider and, when it is an AuthProvider, starts its login with the
         * host activity and the current services. It asserts those services are non-null and
         * passes whether they are not yet authorized.
         */
        class ProviderLoginConsumer<T : Any>(private val authWebViewClient: AuthWebViewClient) :
            Consumer<T> {
            /** The fragment whose web page started the login. */
            val fragment: WebViewerFragment
                get() = authWebViewClient.viewerFragment

            override fun accept(o: T) {
                (o as AuthProvider?)?.let { provider ->
                    val services = ServiceLocator.getInstance().getReviewProvider().getCurrent()
                    provider.login(
                        authWebViewClient.viewerFragment.activity,
                        services!!,
                        !services.isAuthorized(),
                        null,
                        ServiceAuthCallback(
                            this, services,
                            provider.getId(),
                        ),
                    )
                }
            }
        }

        /**
         * Checks run in order: the subclass hook first, then the host must equal the deeplink_host
         * string and the scheme must equal the scheme string. Only then does a non-empty provider
         * query parameter start a provider load. A matching link with provider=x is consumed and
         * loads provider x; a matching link without that parameter is left to the WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)

            if (viewerFragment.handleAdditionalParams(uri)) {
                return true
            }

            // only links with the app's own scheme and deeplink host are handled here
            if (ServiceLocator.getInstance().applicationContext
                    .getString(R.string.deeplink_host) != uri.getHost() ||
                ServiceLocator.getInstance().applicationContext
                    .getString(R.string.scheme) != uri.getScheme()
            ) {
                return false
            }

            val providerId = uri.getQueryParameter("provider")
            if (!TextUtils.isEmpty(providerId)) {
                viewerFragment.subscriptions.add(
                    ServiceLocator.getInstance().getAuthProvider().loadProvider(providerId)
                        .subscribe(ProviderLoginConsumer(this), Consumer<Throwable> { e ->
                            Logger.debug("WebViewerFragment", "Provider load failed: $e")
                            // Posting to the view's message queue shows the toast on the UI
                            // thread, whatever thread reports the error.
                            view.post {
                                Toast.makeText(
                                    view.context,
                                    e.localizedMessage ?: e.toString(),
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }),
                )
                return true
            }

            return false
        }
    }

    companion object {
        /**
         * EXTRA_URL is the only public key, so callers can set the URL; the other keys are read
         * only inside this class.
         */
        const val EXTRA_URL = "WEB_URL"
        private const val EXTRA_RESOURCE_ID = "WEB_RESOURCE_ID"
        private const val EXTRA_TITLE_ID = "WEB_TITLE_ID"
        private const val EXTRA_HANDLE_AUTH = "HANDLE_AUTH"
        private const val EXTRA_WEB_CONTENT = "WEB_CONTENT"
    }
}
