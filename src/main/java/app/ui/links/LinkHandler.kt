package app.ui.links

import android.content.Context
import android.text.method.MovementMethod
import app.di2.ServiceLocator
import interaction.LinkMovementFactory

/**
 * Extension of `LinkMovementFactory` that opens a clicked URL, resolving the `pressreader://`
 * document links to the configured addresses first.
 */
class LinkHandler : LinkMovementFactory() {
    companion object {
        /** The handler as the screens reach it. */
        val instance = LinkHandler()

        fun getMovementMethod(context: Context): MovementMethod {
            return LinkMovementFactory.create(UrlClickListener(context))
        }
    }

    /** The link movement for a text view of that context; none without a context. */
    fun movementMethod(context: Context?): MovementMethod? = context?.let { getMovementMethod(it) }

    /**
     * Click listener for the link movement used in this module.
     */
    private class UrlClickListener(private val context: Context) : LinkMovementFactory.LinkClickCallback {
        override fun onUrlClick(url: String) {
            val appSettings = ServiceLocator.getInstance().appSettings

            // Only the three fixed document links are swapped for the addresses in app settings,
            // read on each click so they follow the current configuration; any other URL,
            // including an unknown link of the same scheme, opens unchanged.
            val uri: String = when (url) {
                "pressreader://terms-of-use" -> appSettings.links.termsOfUseUrl
                "pressreader://privacy" -> appSettings.links.privacyUrl
                "pressreader://fair-usage" -> appSettings.links.fairUsageUrl
                else -> url
            }

            ServiceLocator.getInstance().getPreferenceStore().openUrl(context, uri)
        }
    }
}
