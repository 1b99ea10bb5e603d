/*
 * Static helpers for the app's file storage: tracking whether external storage is readable or
 * writable, picking cache and data directories, pruning old files and measuring free space.
 * updateStorageState sets the two shared flags and notifies registered listeners, and
 * getStorageDirectory reads those flags, so it reflects the last update call. appContext and
 * folderName are shared state that must be set before the directory methods run.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.di2.ServiceLocator;
import fileutils.FileUtils;

/**
 * Class containing static utility methods.
 *
 */
public class StorageUtils {
    public interface StorageListener {
        void onStorageStateChanged(boolean readable, boolean writable);
    }

    public static String folderName;
    public static Context appContext;
    public static BroadcastReceiver mediaReceiver;
    public static final String[] unsupportedModels = {"NookColor", "NOOKColor", "LogicPD Zoom2"};

    public static boolean externalReadable = false;
    public static boolean externalWritable = false;

    /**
     * Listeners are called in the order added; one added twice is called twice.
     */
    public static final List<StorageListener> listeners = new LinkedList<StorageListener>();

    /**
     * Returns its argument so a caller can keep it for removeListener.
     */
    public static StorageListener addListener(StorageListener l) {
        listeners.add(l);
        return l;
    }

    public static void removeListener(StorageListener l) {
        listeners.remove(l);
    }

    public static void updateStorageState() {
        String state = Environment.getExternalStorageState();
        // A mounted state gives read and write, a read-only mount gives read only, and every other
        // state gives neither.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalReadable = externalWritable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalWritable = false;
            externalReadable = true;
        } else {
            externalReadable = externalWritable = false;
        }

        // Listeners run synchronously on the calling thread, after both flags are set.
        for (StorageListener l : listeners) {
            l.onStorageStateChanged(externalReadable, externalWritable);
        }
    }

    /**
     * Prunes rather than wipes: only files older than a week are deleted, and directories are kept
     * even when emptied.
     */
    public static void deleteRecursive(File file) {
        if(file == null || !file.exists()) return;

        if(file.isFile()) {
            deleteIfOld(file);
        } else {
            File[] fileArray = file.listFiles();
            // An empty directory or one that cannot be listed (null) ends the walk for that
            // branch.
            if(fileArray == null || fileArray.length <= 0) return;

            for(File child : fileArray) {
                if(child.isDirectory()) {
                    deleteRecursive(child);
                } else {
                    deleteIfOld(child);
                }
            }
        }
    }

    public static void clearCache() {
        FileUtils.clearDirectory(appContext.getCacheDir());
        // The external cache is cleared only when one exists; the internal cache always is.
        if (appContext.getExternalCacheDir() != null)
            FileUtils.clearDirectory(appContext.getExternalCacheDir());
    }

    // Deletes files last modified more than seven days ago
    public static void deleteIfOld(File file) {
        // Math.abs makes a modification time more than a week in the future count as old too.
        if (file.isFile() && Math.abs(System.currentTimeMillis() - file.lastModified()) > 604800000L) {
            file.delete();
        }
    }

    /**
     * Returns the available space at the path location
     *
     * @param path directory
     */

    public static long availableSpace(File path) {
        long t = 0;

        if (path.exists()) {
            StatFs fs = new StatFs(path.getPath());
            try {
                // Free bytes are blocks times block size, e.g. 1000 blocks of 4096 bytes give
                // 4096000; a missing path gives 0.
                t = fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
            } catch ( IllegalArgumentException e) {
                // ignore
            }
        }
        return t;
    }


    public static File getCacheDirectory() {
        try {
            // The external cache is preferred when present; a null, missing or failing external
            // cache falls back to the internal cache.
            File cacheDirectory = appContext.getExternalCacheDir();
            if(cacheDirectory != null && cacheDirectory.exists()) {
                return cacheDirectory;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return appContext.getCacheDir();
    }

    /** The named directory in the app's storage, as getSubDirectory. */
    public static File getDirectory(String subDir) {
        return getSubDirectory(subDir);
    }

    public static File getSubDirectory(String subDir) {
        // A null or empty name means the cache directory itself.
        if (subDir == null || subDir.length() == 0)
            return getCacheDirectory();

        final File file = new File(getCacheDirectory(), subDir);
        // The mkdirs result is not checked; the File is returned either way.
        file.mkdirs();
        return file;
    }

    public static File getStorageDirectory(boolean forWriting) {
        File dataDirectory;

        boolean checkOldDataDir = ServiceLocator.getInstance().getGeneralInfoProvider().preferences.getBoolean("check_old_data_dir", true);

        // Internal storage is used only when the needed external access is missing and the
        // settings allow internal storage; otherwise the external path is taken even if it is
        // unavailable.
        if ((forWriting && !externalWritable || !forWriting && !externalReadable)
                && ServiceLocator.getInstance().getGeneralInfoProvider().isInternalStorageAllowed()
                ) {
            // skip external storage
            dataDirectory = getInternalDirectory(appContext);
        } else {
            dataDirectory = Environment.getExternalStorageDirectory();
            // When the legacy folder exists at the external storage root, that root is kept;
            // otherwise, or when the check_old_data_dir setting is false, the app-specific
            // external files directory is used, with the root as fallback if it is null.
            if (checkOldDataDir) {
                File oldFolder = new File(dataDirectory, folderName);
                if (!oldFolder.exists())
                    checkOldDataDir = false;
            }
            if (!checkOldDataDir) {
                dataDirectory = appContext.getExternalFilesDir(null);
            }

            if (dataDirectory == null)
                dataDirectory = Environment.getExternalStorageDirectory();
        }

        File pressreaderFolder = new File(dataDirectory, folderName);
        // The folder is created only for writing; a read may get a path that does not exist.
        if (forWriting && !pressreaderFolder.exists()) {
            pressreaderFolder.mkdirs();
        }

        return pressreaderFolder;
    }

    public static File getInternalDirectory(Context context) {

        // Models in unsupportedModels get the media folder under the system root instead of the
        // app's files directory.
        if (Arrays.asList(unsupportedModels).contains(Build.MODEL)) {
            return new File(Environment.getRootDirectory(), "media");
        } else {
            return context.getFilesDir();
        }
    }
}
