/*
 * SAX end-text listener that stores the element text as refreshInterval and, in refresh mode,
 * deletes the downloader's files when the value changes.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public final class IntegerSettingListener implements EndTextElementListener {
    public final MyLibraryItemDownloader sync;
    public final boolean invalidateOnChange;

    public IntegerSettingListener(MyLibraryItemDownloader sync, boolean refresh) {
        this.sync = sync;
        this.invalidateOnChange = refresh;
    }

    @Override
    public void end(String body) {
        int prevValue = this.sync.libraryItem.refreshInterval;
        // Non-numeric text throws NumberFormatException before the field changes, so no files are
        // deleted.
        this.sync.libraryItem.refreshInterval = Integer.parseInt(body);
        if (this.invalidateOnChange && prevValue != this.sync.libraryItem.refreshInterval) {
            this.sync.deleteFiles();
        }
    }
}
