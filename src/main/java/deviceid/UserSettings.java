package deviceid;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.io.File;
import java.util.Locale;

import dagger.Lazy;

/**
 * The user's own settings, kept in the app's shared preferences (named by AppConfig.appName).
 * Values the reader changes often (theme, postpone sleep, zoom toggles) are also held in fields;
 * callers update the field and write the preference themselves. Everything else is read from the
 * preferences on each call, so a value written by a caller is seen at once.
 */
public final class UserSettings {

    public enum Theme { LIGHT, DARK }

    /** Postpone-sleep delays in milliseconds; 0 lets the screen sleep as usual. */
    public static final long[] POSTPONE_SLEEP_VALUES = {0L, 5 * 60_000L, 15 * 60_000L, 30 * 60_000L, 60 * 60_000L};

    private static final String[] POSTPONE_SLEEP_NAMES = {"Off", "5 minutes", "15 minutes", "30 minutes", "1 hour"};

    private static final String[] THEME_NAMES = {"Light", "Dark"};

    public final Context context;
    public final AppConfig appConfig;
    public final SharedPreferences preferences;
    public final PackageInfo appInfo;
    public final String language;
    /** Storage directory the user picked for downloads, or null for the default one. */
    public final File customStorageDir;

    public int theme;
    public long postponeSleep;
    public boolean singleTapZoom;
    public boolean showHighlightFullScreen;
    public boolean hideToolbars;
    /** The download preferences, read once with the others. */
    public final Download download;

    /** Download preferences. */
    public static final class Download {
        /** When set, no notification tells that an issue finished downloading. */
        public boolean muteNotifications;
    }

    private SharedPreferences.Editor pendingEdit;

    public UserSettings(Context context, AppConfig appConfig, Lazy<?> activityRegistry, DeviceIdProvider deviceIdProvider) {
        this.context = context;
        this.appConfig = appConfig;
        this.preferences = context.getSharedPreferences(AppConfig.appName, Context.MODE_PRIVATE);
        this.appInfo = readPackageInfo(context);
        this.language = preferences.getString("language", Locale.getDefault().getLanguage());
        String storageDir = preferences.getString("custom_storage_dir", null);
        this.customStorageDir = storageDir == null ? null : new File(storageDir);
        this.theme = preferences.getInt("theme", Theme.LIGHT.ordinal());
        this.postponeSleep = preferences.getLong("postpone_sleep", 0L);
        this.singleTapZoom = preferences.getBoolean("single_tap_zoom", false);
        this.showHighlightFullScreen = preferences.getBoolean("show_highlight_full_screen", false);
        this.hideToolbars = preferences.getBoolean("hide_toolbars", false);
        this.download = new Download();
        this.download.muteNotifications = preferences.getBoolean("mute_download_notifications", false);
    }

    private static PackageInfo readPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo info = new PackageInfo();
            info.packageName = context.getPackageName();
            info.versionName = "";
            return info;
        }
    }

    // ---- Appearance -------------------------------------------------------------------------

    public CharSequence[] getThemeNames() {
        return THEME_NAMES.clone();
    }

    public boolean isDarkHomefeed(Context context) {
        return theme == Theme.DARK.ordinal();
    }

    /** Text size steps above (or below, when negative) the default size. */
    public int getTextScale() {
        return preferences.getInt("text_view_scale_native", 0);
    }

    public boolean isNewArticleView() {
        return preferences.getBoolean("new_article_view", true);
    }

    public boolean isSmartZoom() {
        return preferences.getBoolean("smart_zoom", true);
    }

    public boolean isSinglePageLayout(String cid) {
        return preferences.getBoolean("single_page_layout_" + cid, preferences.getBoolean("single_page_layout", false));
    }

    public String getStartActivity() {
        return preferences.getString("start_activity", "");
    }

    public NewspaperFilter.SortType getNewspaperSortType() {
        String name = preferences.getString("newspaper_sort_type", null);
        if (name != null) {
            for (NewspaperFilter.SortType type : NewspaperFilter.SortType.values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return NewspaperFilter.SortType.Rate;
    }

    public int getPlaybackSpeed() {
        return preferences.getInt("playback_speed", 100);
    }

    public boolean isAboutSectionEnabled() {
        return preferences.getBoolean("about_section_enabled", true);
    }

    public boolean isEditAllowed() {
        return preferences.getBoolean("edit_allowed", true);
    }

    public boolean isDebugEnabled() {
        return preferences.getBoolean("debug_enabled", false);
    }

    // ---- Postpone sleep ---------------------------------------------------------------------

    public CharSequence[] getPostponeSleepNames() {
        return POSTPONE_SLEEP_NAMES.clone();
    }

    /** Index of the current delay in POSTPONE_SLEEP_VALUES; 0 when the stored delay is not one of them. */
    public int getPostponeSleepIndex() {
        for (int i = 0; i < POSTPONE_SLEEP_VALUES.length; i++) {
            if (POSTPONE_SLEEP_VALUES[i] == postponeSleep) {
                return i;
            }
        }
        return 0;
    }

    // ---- Downloads and storage --------------------------------------------------------------

    public boolean isWifiOnly() {
        return preferences.getBoolean("wifi_only", false);
    }

    public boolean isAutoOfflineEnabled() {
        return preferences.getBoolean("auto_offline", false);
    }

    public boolean isInternalStorageAllowed() {
        return preferences.getBoolean("internal_storage_allowed", true);
    }

    /** Days to keep back issues; -1 means cleanup never runs. */
    public int getCleanupDays() {
        return preferences.getInt("cleanup_days", -1);
    }

    public void setCleanupDays(int days) {
        preferences.edit().putInt("cleanup_days", days).apply();
    }

    /**
     * Turns automatic delivery of new issues on or off. With byUser false the change is the app's
     * own and does not override a choice the user made.
     */
    public void setAutoDeliveryEnabled(boolean enabled, boolean byUser) {
        if (!byUser && preferences.getBoolean("auto_delivery_user_set", false)) {
            return;
        }
        preferences.edit()
                .putBoolean("auto_delivery", enabled)
                .putBoolean("auto_delivery_user_set", byUser)
                .apply();
    }

    public void setLibraryChanged(boolean changed) {
        preferences.edit().putBoolean("library_changed", changed).apply();
    }

    // ---- Account and content state ----------------------------------------------------------

    public boolean isSignedIn() {
        return preferences.getBoolean("is_splash_passed", false);
    }

    public boolean isSubscribed() {
        return preferences.getBoolean("subscribed", false);
    }

    public boolean isMigrationAvailable() {
        return preferences.getBoolean("migration_available", false);
    }

    public void setProfileUpdateNeeded(boolean needed) {
        preferences.edit().putBoolean("profile_update_needed", needed).apply();
    }

    public void setDirective(boolean directive) {
        preferences.edit().putBoolean("directive", directive).apply();
    }

    public void setHasPostDraft(boolean hasDraft) {
        preferences.edit().putBoolean("has_post_draft", hasDraft).apply();
    }

    public void setPostPending(boolean pending) {
        preferences.edit().putBoolean("post_pending", pending).apply();
    }

    /**
     * Whether the reader may open content without a subscription right now: the current service
     * gives free access. The activity, when given, is the screen that asks.
     */
    public boolean isAccessAllowed(Activity activity) {
        com.evsanor.pressreader.android.core.Service current =
                app.di2.ServiceLocator.getInstance().getServiceManager().getCurrent();
        return current != null && current.hasFreeAccess();
    }

    public void setLastHomeFeedToken(String token) {
        preferences.edit().putString("last_home_feed_token", token).apply();
    }

    public void setLoaded(boolean loaded) {
        if (loaded && (preferences.getBoolean("onboarding_completed", false) || needsSync())) {
            return;
        }
        preferences.edit().putBoolean("need_show_onboarding_intro", loaded).apply();
    }

    /** Marks the content as needing a reload on the next start. */
    public void refresh() {
        setLoaded(false);
    }

    /** Forgets the per-session content state: loaded flag, home feed token and library change. */
    public void clear() {
        preferences.edit()
                .remove("need_show_onboarding_intro")
                .remove("last_home_feed_token")
                .remove("library_changed")
                .apply();
    }

    // ---- Onboarding -------------------------------------------------------------------------

    public void setOnboardingEnabled(boolean enabled) {
        preferences.edit().putBoolean("need_show_onboarding", enabled).apply();
    }

    /**
     * Asks for onboarding on the next start when the onboarding experiment is on and onboarding
     * has not been completed or asked for yet: each launch calls this, and the intro, once shown,
     * is not asked for again.
     */
    public void showOnboarding() {
        if (preferences.getBoolean("show_onboarding_experiment_state", false)
                && !preferences.getBoolean("onboarding_completed", false)
                && !preferences.contains("need_show_onboarding")) {
            preferences.edit()
                    .putBoolean("need_show_onboarding", true)
                    .putBoolean("need_show_onboarding_intro", true)
                    .apply();
        }
    }

    /** Onboarding is completed: nothing is shown again and nothing waits to be sent. */
    public void resetOnboardingState() {
        preferences.edit()
                .putBoolean("onboarding_completed", true)
                .putBoolean("need_show_onboarding", false)
                .putBoolean("need_show_onboarding_intro", false)
                .putBoolean("onboarding_sync_pending", false)
                .apply();
    }

    /**
     * Drops the pending onboarding screens and remembers that the server still has to be told, so
     * needsSync() is true until resetOnboardingState(). Takes effect with save().
     */
    public void clearPending() {
        pendingEdit = preferences.edit()
                .putBoolean("need_show_onboarding", false)
                .putBoolean("need_show_onboarding_intro", false)
                .putBoolean("onboarding_sync_pending", true);
    }


    public void save() {
        if (pendingEdit != null) {
            pendingEdit.commit();
            pendingEdit = null;
        }
    }

    public boolean needsSync() {
        return preferences.getBoolean("onboarding_sync_pending", false);
    }
}
