/*
 * Background task that sends a list of library items for one Service through
 * LibraryItemsRequest.send. Any Throwable, errors included, is caught and printed, so a failed
 * send never leaves run and is not retried here.
 */
package app.library.sync;

import app.core.BackgroundExecutor;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.core.net.LibraryItemsRequest;

import java.util.List;

public class SendItemsTask extends BackgroundExecutor.NamedTask {
    public final Service service;
    public final List items;

    public SendItemsTask(final LibraryManager mLibraryManager, String name, final Service service, final List list) {
        super(name);
        this.service = service;
        this.items = list;
    }

    @Override
    public void run() {
        try {
            LibraryItemsRequest.send(this.service, this.items);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
