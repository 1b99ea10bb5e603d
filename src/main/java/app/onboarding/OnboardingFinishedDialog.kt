/*
 * A controller that shows the banner at the end of onboarding as a dialog. onCreateView inflates
 * the layout, makes "Got it" trigger the activity's back handling, sets a close icon on the
 * toolbar and records the screen with ScreenTracker. getDialogSize then sizes the dialog from
 * those views, so it relies on onCreateView having set mToolbar first.
 */
package app.onboarding

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import app.articleview.BackHandler
import app.articleview.BaseController
import com.thanthi.dtnext.dtnextapplication.R
import tracking.ScreenTracker
import util.Dimens

class OnboardingFinishedDialog constructor(bundle: Bundle?) : BaseController(bundle), BackHandler {

    constructor(s: String ) : this(null)

    /**
     * Width comes from a dimension resource; height adds the measured heights of the central
     * layout, toolbar and button plus 150 dp, and nothing is set while there is no view.
     */
    override fun getDialogSize(index: Int, outSize: Point) {
        // 获取当前 Dialog 的根视图
        val rootView = view ?: return
        // 获取组件并计算尺寸
        outSize.x = rootView.resources.getDimensionPixelOffset(R.dimen.onboarding_finished_dialog_width) // 设置弹窗宽度（固定值）
        // 获取中心线性布局的高度
        val centralLayout = rootView.findViewById<ViewGroup>(R.id.centerLinearLayout)
        // Measured heights stay zero until layout has run, so an early call gives only the 150 dp
        // part.
        val height = centralLayout.height
        outSize.y = (height +  // 中心布局高度
        mToolbar.height +        // 工具栏高度
        rootView.findViewById<View>(R.id.got_it_button).height       // "Got it" 按钮高度
        +       // 加上 150dp 作为额外的高度
        Dimens.dp(150))
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        //View -- onboarding_finished_banner
        val view = inflater.inflate(R.layout.onboarding_finished_banner, container, false)
        // The button closes the screen through the activity's back handling; with no attached
        // activity the tap does nothing.
        view.findViewById<Button>(R.id.got_it_button).setOnClickListener {
            val activity = activity
            activity?.onBackPressed()
        }

        mToolbar = view.findViewById<Toolbar>(R.id.toolbar)
        mToolbar.setNavigationIcon(R.drawable.ic_close)
        mToolbar.setNavigationOnClickListener(CloseClickListener(this))

        ScreenTracker.track(this)
        return view
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mToolbar: Toolbar
}
