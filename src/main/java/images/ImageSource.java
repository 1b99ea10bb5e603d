package images;

import com.evsanor.pressreader.android.core.DatabaseHelper;

/**
 * Bound in MainComponent from the app's DatabaseHelper; no file reads a member of it beyond the
 * helper it is built with.
 */
public final class ImageSource {
    public final DatabaseHelper databaseHelper;

    public ImageSource(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }
}
