package app.library;

import app.navigation2.ActivityRegistry;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import deviceid.AppConfig;

/**
 * Built by ServiceFactory kind 4 from the app configuration, the activity registry and the
 * library manager, which it keeps.
 */
public final class LibraryMonitor {
    public final AppConfig appConfig;
    public final ActivityRegistry activityRegistry;
    public final LibraryManager libraryManager;

    public LibraryMonitor(AppConfig appConfig, ActivityRegistry activityRegistry, LibraryManager libraryManager) {
        this.appConfig = appConfig;
        this.activityRegistry = activityRegistry;
        this.libraryManager = libraryManager;
    }
}
