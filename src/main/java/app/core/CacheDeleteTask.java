/*
 * Named background task that deletes the StorageUtils.folderName directory under external storage,
 * after an optional wait of delayMillis.
 */
package app.core;

import android.os.Environment;

import java.io.File;

import streams.StreamUtils;

public class CacheDeleteTask extends BackgroundExecutor.NamedTask {
    public final long delayMillis;

    public CacheDeleteTask(String taskName, long delayMillis) {
        super(taskName);
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        File root = Environment.getExternalStorageDirectory();
        // Does nothing when there is no external storage root or the folder does not exist.
        if (root != null) {
            File file = new File(root, StorageUtils.folderName);
            if (file.exists()) {
                long i = this.delayMillis;
                // A zero or negative delay deletes at once; an interrupt during the wait cancels
                // the deletion.
                if (i > 0) {
                    try {
                        Thread.sleep(i);
                    } catch (InterruptedException interruptedException) {
                        return;
                    }
                }
                StreamUtils.deleteRecursive(file);
            }
        }
    }
}
