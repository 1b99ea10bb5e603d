package app.reading2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Reads a bitmap from a file, as the gallery shows it. */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    /** The bitmap at path, or null when the file is missing or not an image. */
    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
