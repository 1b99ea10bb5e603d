/*
 * Shared, stateless Action that sets the static LibraryManager.syncing flag back to false when
 * run.
 */
package app.library.sync;

import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import io.reactivex.rxjava3.functions.Action;

public final class ResetFlagTask implements Action {
    public static final ResetFlagTask INSTANCE = new ResetFlagTask();

    @Override
    public final void run() {
        LibraryManager.syncing = false;
    }
}
