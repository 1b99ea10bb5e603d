package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Renders page images into the item's cache files.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** How a page image is made: from a PDF document, into a bitmap of the given options. */
    public static class RenderOptions {
        public boolean fromPdf;
        public PdfDocument document;
        public BitmapFactory.Options bitmapOptions;
    }

    /**
     * Renders page (1-based) of the item into file as a PNG. The page is scaled to the given
     * height; a width of 0 keeps the page's proportions. A region, when given, is the part of the
     * scaled page that is kept. Returns whether the file was written.
     */
    public static boolean render(File file, LibraryItem item, int page, Rect region, int width, int height, RenderOptions options) {
        if (options == null || !options.fromPdf || options.document == null) {
            return false;
        }
        PdfDocument document = options.document;
        // A page's own document holds just that page; an issue document holds them all.
        int documentPage = document.getPageCount() == 1 ? 1 : page;
        float pageWidth = document.getWidth(documentPage);
        float pageHeight = document.getHeight(documentPage);
        if (pageWidth <= 0 || pageHeight <= 0 || height <= 0) {
            return false;
        }
        float scale = height / pageHeight;
        int bitmapWidth = width > 0 ? width : Math.round(pageWidth * scale);
        Bitmap.Config config = options.bitmapOptions != null && options.bitmapOptions.inPreferredConfig != null
                ? options.bitmapOptions.inPreferredConfig : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, height, config);
        // The page is drawn over the item's background colour, white when it has none.
        int backColor = 0xFFFFFFFF;
        if (item != null && item.backgroundColor > 0) {
            backColor = item.backgroundColor + 0xFF000000;
        }
        if (!document.renderPageToBitmapWithBackground(bitmap, documentPage, scale, scale, backColor)) {
            bitmap.recycle();
            return false;
        }
        Bitmap result = bitmap;
        if (region != null) {
            result = Bitmap.createBitmap(bitmap, region.left, region.top, region.width(), region.height());
        }
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                result.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        } finally {
            if (result != bitmap) {
                result.recycle();
            }
            bitmap.recycle();
        }
    }
}
