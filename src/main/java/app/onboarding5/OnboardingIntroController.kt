/*
 * Builds a full-screen banner with an image, a title, a description and two buttons, in intro or
 * upgrade mode. It finishes back to its target controller with a result code. The MODE_KEY
 * argument picks the title and decides whether the welcome screen is reported to analytics.
 */
package app.onboarding5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.articleview.ActivityResultHandler
import app.articleview.BaseController
import app.di2.ServiceLocator
import com.thanthi.dtnext.dtnextapplication.R
import publications.home.BannerBuilder
import util.Dimens

class OnboardingIntroController(args: Bundle?) : BaseController(args), ActivityResultHandler {
    interface DismissListener {
        fun onDismissed()
    }

    @JvmField
    var listener: DismissListener? = null

    /** The same listener, under the name Main sets it by. */
    var dismissListener: DismissListener?
        get() = listener
        set(value) { listener = value }

    /**
     * Returns whatever finishWithTargetController reports for the code. handleBack passes
     * RESULT_CANCELED, and handleActivityResult passes RESULT_OK.
     */
    fun dismissWithResult(result: Int): Boolean {
        val dismissed = finishWithTargetController(result)
        if (result == Activity.RESULT_CANCELED) {
            activityAsBase
        }
        return dismissed
    }

    override fun handleActivityResult(controller: BaseController, resultCode: Int, data: Intent?): Boolean {
        // Only RESULT_OK dismisses, after making the view fully transparent; any other code
        // returns false and leaves the controller in place.
        if (resultCode == Activity.RESULT_OK) {
            view?.alpha = 0f
            return dismissWithResult(resultCode)
        }
        return false
    }

    /** Results reach the controller as on any BaseController; handleActivityResult is the handler's own entry. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<BaseController>.onActivityResult(requestCode, resultCode, data)
    }

    public override fun handleBack(): Boolean {
        dismissWithResult(Activity.RESULT_CANCELED)
        // Back is always consumed, whether or not the dismissal succeeded.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val context = container.context
        val builder = BannerBuilder(context)

        // A missing key defaults to MODE_INTRO, so only an explicit MODE_UPGRADE selects upgrade
        // mode.
        val isUpgradeUser = args.getString("MODE_KEY", "MODE_INTRO") == "MODE_UPGRADE"
        // Typed Any because addTitle receives a raw string resource id in upgrade mode and an
        // already resolved String in intro mode.
        var intro_title_resource: Any = R.string.onboarding_open_banner_title
        if (!isUpgradeUser)
            intro_title_resource = context.resources.getString(R.string.onboarding_intro_title)
        val intro_desc_tmpl = context.resources.getString(R.string.onboarding_intro_text)
        // The description template takes the app name as its single argument.
        val desc = String.format(intro_desc_tmpl, context.resources.getString(R.string.app_name))

        builder.addImage(R.drawable.onboarding_intro_image, 0, Dimens.dp(20))
        builder.addTitle(intro_title_resource, 0, Dimens.dp(12))
        builder.addDescription(desc, 0, Dimens.dp(18))
        builder.addButton(
                R.string.onboarding_intro_choose, 0, Dimens.dp(2),
                ConfigClickListener(this),
                viewId = R.id.btn_onboarding_intro_choose
        )
        builder.addSecondaryButton(
                R.string.maybe_later, 0, 0,
                ServiceClickListener(this),
                viewId = R.id.btn_maybe_later
        )

        val layout = builder.layout.apply {
            gravity = Gravity.CENTER_VERTICAL
            background = context.getDrawable(R.drawable.banner_bg)
        }

        // The welcome screen is reported only in intro mode, and only while the controller is
        // attached to an activity.
        if (!isUpgradeUser) {
            val activity = activity
            if (activity != null) ServiceLocator.getInstance().analyticsTracker.onWelcomeScreen(activity)
        }

        layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return layout
    }
}
