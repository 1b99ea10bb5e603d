/*
 * Fetches an image for a view through a file cache on disk, falling back to the network, then
 * posts it to the view and runs a callback. The cache file lives in the radio subdirectory under a
 * name from ImageLoaderManager.hashKey. A download goes to a temporary file, which is moved into
 * place after it decodes. isActive is checked between each costly step, so a cancelled task, or
 * one whose view was rebound, stops before more decoding, downloading or posting.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.core.NetworkUtils;
import app.core.StorageUtils;

import app.files.FileMover;

import util.DateParser;

import com.evsanor.pressreader.android.core.net.XmlRequest;

import java.io.File;

/**
 * Downloads and applies a bitmap to the provided view
 */
public class BitmapDownloaderTask extends ImageLoadTask {
    public final String url;
    public final Runnable callback;
    
    public BitmapDownloaderTask(ImageView imageView, String imageUrl, Runnable callback) {
        super("BitmapDownloaderTask");
        url = imageUrl;
        this.callback = callback;
        
        // Binding with applyNullBitmap true clears the view at once, so the old image doesn't show
        // while this one loads.
        viewTarget.bind(imageView, imageUrl, true);
    }
    
    @Override
    public void run() {
        if (!viewTarget.isCurrent()) {
            return;
        }
        
        Bitmap bitmap = null;

        String fileName = ImageLoaderManager.hashKey(url);
        File outputFile = new File(StorageUtils.getSubDirectory("radio"), fileName);
        
        // First attempt: decode the cached file with default options.
        if (outputFile.exists() && outputFile.length() > 0) {
            bitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath());
        }

        if (bitmap == null) {
            String urlString = url;
            try {
                if (isActive()) {
                    // RGB_565 uses 2 bytes per pixel instead of 4; it is used for the retry and
                    // for downloaded files.
                    final BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inPreferredConfig = Bitmap.Config.RGB_565;
                    
                    Bitmap persistedBitmap = null;
                    // When the plain decode gave null, the cached file is decoded again with the
                    // smaller config; a throw here counts as no bitmap.
                    if (outputFile.exists() && outputFile.length() > 0) {
                        try {
                            persistedBitmap = BitmapFactory.decodeFile(outputFile.getAbsolutePath(), opt);
                        } catch (Throwable error) {
                            persistedBitmap = null;
                        }
                    }
                
                    if (isActive()) {
                        if (persistedBitmap == null) {
                            if (NetworkUtils.isNetworkConnected()) {
                                // The download goes to a name ending in _tmp, so a partial file
                                // never takes the cache name.
                                File tmpFile = new File(outputFile.getParent(), outputFile.getName() + "_tmp");

                                if (XmlRequest.download(null, urlString, tmpFile)) {
                                    if (!isActive()) {
                                        return;
                                    }
    
                                    try {
                                        if (tmpFile.exists() && tmpFile.length() > 0) {
                                            persistedBitmap = BitmapFactory.decodeFile(tmpFile.getAbsolutePath(), opt);
                                            // The bitmap is decoded before the move, so it is kept
                                            // even if the move throws inside the same try.
                                            FileMover.move(tmpFile, outputFile, false);
                                        }
                                    } catch (Throwable ignored) {}
                                }
                                // Removes any temp file left behind by a failed download, decode
                                // or move.
                                tmpFile.delete();
                                if (isActive()) {
                                    bitmap = persistedBitmap;
                                }
                            }
                        } else {
                            bitmap = persistedBitmap;
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        
        // The callback is posted on DateParser's handler only when a bitmap was found and the view
        // is still bound; postBitmap also checks for cancellation.
        if (viewTarget.isCurrent() && bitmap != null) {
            viewTarget.postBitmap(bitmap);
            DateParser.getHandler().post(callback);
        }
    }
}
