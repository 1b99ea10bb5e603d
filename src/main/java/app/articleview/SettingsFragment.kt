/*
 * Builds the settings screen and keeps its fragments in the activity's support fragment manager.
 * onCreateView inflates the layout and works out the section ids, which live in a companion array
 * shared by every instance. onAttach highlights the settings navigation button, then either
 * reconnects fragments that are still visible or adds fresh ones: a single GeneralSettings page
 * when the layout has no menu container, or a menu plus a detail page when it does. The menu calls
 * back through selectSection to swap the detail page. onDestroyView removes those fragments again,
 * so the next attach starts from an empty container.
 */
package app.articleview

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import com.evsanor.pressreader.android.view.NavigationBarButton
import com.thanthi.dtnext.dtnextapplication.R
import app.navigation2.NavigationController
import app.di2.ServiceLocator
import settings.AboutSettings
import settings.AccountSettings
import settings.CleanupSettings
import settings.DisplaySettings
import settings.GeneralSettings
import settings.NotificationSettings
import settings.SettingsMenuFragment
import settings.StorageSettings
import views.visible

class SettingsFragment(bundle: Bundle?) : BaseController(bundle), SettingsMenuFragment.SettingsMenuListener {
    constructor() : this(null)

    /**
     * Casts the host activity on every read, so it fails if the controller is attached to an
     * activity that is not an AppCompatActivity.
     */
    private val requireSupportFragmentManager: FragmentManager
        get() = (activity as AppCompatActivity).getSupportFragmentManager()
    private var toolbar: Toolbar? = null

    /**
     * The toolbar is shown unless the arguments hold hideToolbar = true; it does nothing before
     * onCreateView has found the toolbar.
     */
    fun updateToolbarVisibility() {
        toolbar?.visible(!args.getBoolean("hideToolbar", false))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?,
    ): View {
        instanceId
        val view = inflater.inflate(R.layout.pr_settings, container, false).apply {
            toolbar = findViewById(R.id.toolbar)
            updateToolbarVisibility()
            // The toolbar's navigation icon is routed through RouterBackClickListener with this
            // controller.
            toolbar?.setNavigationOnClickListener(RouterBackClickListener(this@SettingsFragment))
        }
        val serviceLocator = ServiceLocator.getInstance().getAppSettings()
        val deviceInfo = serviceLocator.deviceInfo
        // The rules run in order and a later match overwrites an earlier one. For example, a phone
        // with the feature disabled gets [1, 2, 5] here; if configFlags.isCustom is also set it
        // becomes [1, 2].
        if (!serviceLocator.featureSettings.isEnabled) {
            sectionIds = if (deviceInfo.isTablet) intArrayOf(1, 2, 4, 5) else intArrayOf(1, 2, 5)
        }
        val configFlags = serviceLocator.configFlags
        if (configFlags.isCustom || configFlags.isDefault) {
            sectionIds = if (deviceInfo.isTablet) intArrayOf(1, 2, 4) else intArrayOf(1, 2)
        }
        // Section 6 is left off only when the device is not a tablet or location is unavailable,
        // and the about section is also disabled. Otherwise it is appended below.
        if (!deviceInfo.isTablet || !NotificationSettings.isLocationAvailable) {
            if (!ServiceLocator.getInstance().userSettings.isAboutSectionEnabled()) {
                return view
            }
        }
        // Only the last entry is checked, so a second pass does not add 6 twice; [1, 2, 5] becomes
        // [1, 2, 5, 6].
        if (sectionIds[sectionIds.size - 1] != 6) {
            sectionIds =
                sectionIds.copyOf(sectionIds.size + 1).also { it[it.size - 1] = 6 }
        }
        return view
    }

    override fun onAttach(view: View) {
        val serviceLocator = ServiceLocator.getInstance()
        val ioSchedulers = serviceLocator.navigationHelper
        val buttonName = NavigationController.NavigationButton.SETTINGS
        val navigationMenu = ioSchedulers.navigationMenu
        // The settings button may come from the navigation menu or from the activity's navigation bar
        val hasSettingsButton =
            navigationMenu != null && navigationMenu.items.any { it.destination == buttonName } ||
                run {
                    val navigationBar = activity!!.findViewById<ViewGroup>(R.id.navigation_bar)
                    (0 until navigationBar.childCount).any {
                        (navigationBar.getChildAt(it) as NavigationBarButton).navigationButton == buttonName
                    }
                }
        // Selection is only requested when a settings button really exists in the menu or the bar.
        // The bar branch expects every child to be a NavigationBarButton and the activity to be
        // non-null.
        if (hasSettingsButton) {
            serviceLocator.navigationHelper.selectButton(
                this,
                NavigationController.NavigationButton.SETTINGS,
            )
        }
        super.onAttach(view)
        val submoduleFragmentManager = requireSupportFragmentManager
        val openedFragment = submoduleFragmentManager.findFragmentById(R.id.settings_fragment_container)
        val openedMenuFragment = submoduleFragmentManager.findFragmentById(R.id.settings_fragment_menu)
        // Fragments left over from an earlier attach are kept as they are. Only the menu's
        // listener is pointed at this controller, because a restored menu would otherwise still
        // hold the old controller.
        if (openedFragment?.isVisible == true || openedMenuFragment?.isVisible == true) {
            // Restored from before; only reconnect the menu to this controller
            val menuFragment = requireSupportFragmentManager.findFragmentById(R.id.settings_fragment_menu)
            (menuFragment as? SettingsMenuFragment)?.listener = this
            return
        }
        requireSupportFragmentManager.run {
            val tabletUi = view.findViewById<View>(R.id.settings_fragment_menu)
            // Without a menu container in this layout, only the general settings page is shown.
            if (tabletUi == null) {
                beginTransaction().apply {
                    replace(R.id.settings_fragment_container, GeneralSettings())
                    commitAllowingStateLoss()
                }
            } else {
                beginTransaction().apply {
                    // open_section is 1-based and selectedIndex is 0-based. The default 1 selects
                    // index 0, and a stored 4 selects index 3.
                    val openSection = args.getInt("open_section", 1)
                    val sectionFragment = SettingsMenuFragment().apply {
                        selectedIndex = openSection - 1
                        listener = this@SettingsFragment
                    }
                    replace(R.id.settings_fragment_menu, sectionFragment)
                    // The menu starts with index open_section - 1 selected, but the detail pane
                    // always starts with CleanupSettings, the page that selectSection maps to
                    // section 1.
                    replace(R.id.settings_fragment_container, CleanupSettings())
                    commitAllowingStateLoss()
                }
            }
            // Runs the commits at once, so the fragments exist before onAttach returns.
            executePendingTransactions()
        }
    }

    override fun onDestroyView(view: View) {
        val fragmentManager = requireSupportFragmentManager
        val fragmentDetails =
            fragmentManager.findFragmentById(R.id.settings_fragment_container)
        val fragmentMenu =
            fragmentManager.findFragmentById(R.id.settings_fragment_menu)

        // Both panes are removed in one transaction and run immediately, before super tears the
        // view down. This leaves the manager with no fragment in these containers when the next
        // onAttach checks them.
        if (fragmentDetails != null || fragmentMenu != null) {
            fragmentManager.beginTransaction().apply {
                fragmentDetails?.let { remove(it) }
                fragmentMenu?.let { remove(it) }
                commitAllowingStateLoss()
            }
            fragmentManager.executePendingTransactions()
        }
        super.onDestroyView(view)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Section numbers map to pages 1 to 6. open_section is stored even for an unknown number,
     * which is then ignored with no page change, and a later tablet attach uses the stored value
     * for the menu selection.
     */
    override fun selectSection(section: Int) {
        val fragment = when (section) {
            1 -> CleanupSettings()
            2 -> AccountSettings()
            3 -> DisplaySettings()
            4 -> NotificationSettings()
            5 -> StorageSettings()
            6 -> AboutSettings()
            else -> null
        }
        args.putInt("open_section", section)
        if (fragment != null) {
            requireSupportFragmentManager.run {
                // Pops the top back-stack entry before replacing the detail page. Unlike the other
                // transactions here, this one uses commit and not commitAllowingStateLoss.
                popBackStack()
                beginTransaction().apply {
                    replace(R.id.settings_fragment_container, fragment)
                    commit()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val serviceLocator = ServiceLocator.getInstance()
        val storageProvider = serviceLocator.storageProvider
        // Results for either of these two request codes let the storage provider continue its
        // pending action; other codes are ignored here.
        if (requestCode == 22001 || requestCode == 22002) {
            storageProvider.runPendingAction()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Nothing is done once the controller has no activity.
        val activity = activity ?: return
        when {
            Manifest.permission.ACCESS_FINE_LOCATION in permissions -> {
                // Before API 23 the permission is treated as granted. From API 23 on, the current
                // permission state is checked instead of grantResults.
                val granted =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) androidx.core.content.ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                    ) == PackageManager.PERMISSION_GRANTED else true

                if (granted) {
                    ServiceLocator.getInstance().storageProvider.requestLocationPermission(
                        activity,
                        22001,
                        null,
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so changes made by one instance's onCreateView are seen by every
         * later SettingsFragment.
         */
        private var sectionIds = intArrayOf(1, 2, 3, 4, 5)
    }
}
