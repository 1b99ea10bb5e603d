/*
 * Thread pool that runs ImageLoadTask instances and aims to keep one active task per view. Tasks
 * are keyed by viewHashCode: executing a new task cancels the one stored under the same key, and
 * afterExecute removes the key when a task ends. getInstance lazily creates one shared pool, and
 * hashKey produces the cache file names the downloader uses.
 */
package app.imageloader;

import app.core.BackgroundExecutor;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoaderManager extends BackgroundExecutor {
    public static ImageLoaderManager instance;
    public final ConcurrentMap<Integer, ImageLoadTask> activeTasks;
    
    public enum ScaleType {
        None, Width, Height
    }

    public ImageLoaderManager(String namePostFix) {
        super("ImageLoaderManager-" + namePostFix, coreCount * 2 + 1, 4 * coreCount + 1);
        activeTasks = new ConcurrentHashMap<Integer, ImageLoadTask>();
        // Replaces the superclass executor with a fixed pool of twice the core count and a queue
        // of 128; once that queue is full, ThreadPoolExecutor's default policy throws
        // RejectedExecutionException.
        executor = new ThreadPoolExecutor(coreCount * 2, coreCount * 2, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128), new BackgroundExecutor.NamedThreadFactory("ImageLoaderManager-" + namePostFix)) {
            
            @Override
            public void afterExecute(Runnable r, Throwable t) {
                ImageLoadTask task = (ImageLoadTask) r;
                activeTasks.remove(task.viewHashCode());
                super.afterExecute(r, t);
            }
            
            // A new task replaces the one still running for the same view
            @Override
            public void execute(Runnable command) {
                // Every submitted runnable must be an ImageLoadTask, or this cast throws.
                ImageLoadTask task = (ImageLoadTask) command;
                ImageLoaderManager.this.cancel(ImageLoaderManager.this.activeTasks.get(task.viewHashCode()));
                ImageLoaderManager.this.activeTasks.put(task.viewHashCode(), task);
                super.execute(task);
            }
        };
    }
    
    public static String hashKey(String url) {
        url = url.replaceAll("http://[^/]+/", "/");
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.update(url.getBytes());
        // The digest bytes are read as a signed number, made non-negative and written in base 36,
        // giving a name made of digits and lowercase letters.
        BigInteger ai = new BigInteger(digest.digest());
        ai = ai.abs();
        String key = ai.toString(36);
        return key;
    }
    
    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            // Double-checked: the lock is taken only while no instance exists yet.
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager("Default");
                }
            }
        }
        
        return instance;
    }

    @Override
    public void shutdown() {
        // Stops accepting tasks while queued ones still run; the map is emptied at once.
        executor.shutdown();
        activeTasks.clear();
    }
}
