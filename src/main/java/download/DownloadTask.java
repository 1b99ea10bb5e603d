/*
 * run() tries the urls in order through download() until one succeeds, then counts the attempt and
 * reports to callback. download() streams the response into a sibling ".tmp" file and renames it
 * over the target. Cancellation is checked around each url and after every read, and a cancelled
 * run neither counts an attempt nor calls back.
 */
package download;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.core.BackgroundExecutor;
import app.di2.ServiceLocator;

/**
 * Downloads one file of a library item from the first of its urls that answers. The file is
 * written under a temporary name and renamed when complete, so an existing file is never left
 * half written. Progress goes to stateListener and the outcome to callback.
 */
public class DownloadTask extends BackgroundExecutor.NamedTask {

    public interface DownloadCallback {
        void onDownloadFinished(boolean success, File file);
    }

    public interface ProgressListener {
        void onProgress(long downloaded, long total);
    }

    /** A task that failed this many times is finished and no longer requeued. */
    public static final int MAX_ATTEMPTS = 3;

    public final int priority;
    /**
     * Never null after construction; run() iterates a copy, so replacing or changing the list
     * mid-run does not affect that run.
     */
    public List<String> urls;
    public final File file;
    public final LibraryItem libraryItem;
    public final AtomicReference<ProgressListener> stateListener = new AtomicReference<>();
    public final AtomicReference<DownloadCallback> callback = new AtomicReference<>();
    public volatile boolean finished;
    /**
     * Counts runs that were not cancelled; only run() changes it.
     */
    public int attempts;

    public DownloadTask(int priority, List<String> urls, File file, LibraryItem libraryItem) {
        super("DownloadTask " + (file == null ? "" : file.getName()));
        this.priority = priority;
        this.urls = urls == null ? new ArrayList<String>() : urls;
        this.file = file;
        this.libraryItem = libraryItem;
    }

    /**
     * A cancelled task counts as finished too.
     */
    public boolean isFinished() {
        return finished || isCancelled();
    }

    @Override
    public void run() {
        if (isCancelled()) {
            return;
        }
        boolean success = false;
        for (String url : new ArrayList<>(urls)) {
            if (isCancelled()) {
                return;
            }
            if (download(url)) {
                success = true;
                break;
            }
        }
        if (isCancelled()) {
            return;
        }
        // Three failing runs: attempts 1 and 2 leave the task unfinished, attempt 3 reaches
        // MAX_ATTEMPTS and finishes it; a success finishes it at once.
        attempts++;
        if (success || attempts >= MAX_ATTEMPTS) {
            finished = true;
        }
        // Called after success and failure alike, on the thread that runs the task.
        DownloadCallback listener = callback.get();
        if (listener != null) {
            listener.onDownloadFinished(success, file);
        }
    }

    /**
     * False for a missing url or file, a non-2xx answer, cancellation, any exception or a failed
     * rename, so run() moves on to the next url.
     */
    public boolean download(String url) {
        if (url == null || url.length() == 0 || file == null) {
            return false;
        }
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return false;
            }
            // getContentLength is -1 when the server sends no length; progress then reports the
            // bytes so far as the total, e.g. 16384 of 16384 after the first read.
            long total = connection.getContentLength();
            long downloaded = 0;
            byte[] buffer = new byte[16384];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    ProgressListener progress = stateListener.get();
                    if (progress != null) {
                        progress.onProgress(downloaded, total > 0 ? total : downloaded);
                    }
                }
            }
            // File.renameTo may not replace an existing target, so the old file is removed first.
            if (file.exists()) {
                file.delete();
            }
            return tmp.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename the temporary file is gone; this removes what a failed or
            // cancelled download left.
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }

    /** Tells the user on the main thread that a download failed, with the given message. */
    public static void notifyFailed(final int messageId) {
        // Toasts need the main thread, so this can be called from a download thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ServiceLocator.getInstance().applicationContext, messageId, Toast.LENGTH_LONG).show();
            }
        });
    }
}
