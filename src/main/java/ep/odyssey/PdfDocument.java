package ep.odyssey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * One opened PDF file of an issue. Pages are numbered from 1, as everywhere in the reader; sizes
 * are in PDF points, and a scale of 1 renders one point to one pixel. The platform renderer opens
 * one page at a time, so every page access is synchronized on the document.
 */
public class PdfDocument {
    private final ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    /** The platform PDF renderer came with Android 5.0. */
    public static boolean isPDFSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public PdfDocument(File file) throws IOException {
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            descriptor.close();
            throw e;
        }
    }

    /** 0 once closed. */
    public synchronized int getPageCount() {
        return renderer != null ? renderer.getPageCount() : 0;
    }

    /** Width of page (1-based) in points; 0 for a page outside the document. */
    public synchronized float getWidth(int page) {
        if (!hasPage(page)) {
            return 0;
        }
        PdfRenderer.Page p = renderer.openPage(page - 1);
        try {
            return p.getWidth();
        } finally {
            p.close();
        }
    }

    /** Height of page (1-based) in points; 0 for a page outside the document. */
    public synchronized float getHeight(int page) {
        if (!hasPage(page)) {
            return 0;
        }
        PdfRenderer.Page p = renderer.openPage(page - 1);
        try {
            return p.getHeight();
        } finally {
            p.close();
        }
    }

    /** Renders page (1-based) from the bitmap's top left corner; false when it can't. */
    public boolean renderPageToBitmap(Bitmap bitmap, int page, float scaleX, float scaleY) {
        return render(bitmap, page, scaleX, scaleY, null);
    }

    /** As renderPageToBitmap, over the given ARGB colour instead of what the bitmap holds. */
    public boolean renderPageToBitmapWithBackground(Bitmap bitmap, int page, float scaleX, float scaleY, int backgroundColor) {
        return render(bitmap, page, scaleX, scaleY, backgroundColor);
    }

    public synchronized void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
        }
    }

    private boolean hasPage(int page) {
        return renderer != null && page >= 1 && page <= renderer.getPageCount();
    }

    private synchronized boolean render(Bitmap bitmap, int page, float scaleX, float scaleY, Integer backgroundColor) {
        if (bitmap == null || bitmap.isRecycled() || !hasPage(page)) {
            return false;
        }
        // The platform renderer draws only into ARGB_8888; other bitmaps (e.g. RGB_565) get a
        // copy drawn onto them.
        boolean direct = bitmap.getConfig() == Bitmap.Config.ARGB_8888;
        Bitmap target = direct ? bitmap : Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (backgroundColor != null) {
            target.eraseColor(backgroundColor);
        } else if (!direct) {
            new Canvas(target).drawBitmap(bitmap, 0, 0, null);
        }
        PdfRenderer.Page p = renderer.openPage(page - 1);
        try {
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);
            p.render(target, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } catch (RuntimeException e) {
            return false;
        } finally {
            p.close();
        }
        if (!direct) {
            new Canvas(bitmap).drawBitmap(target, 0, 0, null);
            target.recycle();
        }
        return true;
    }
}
