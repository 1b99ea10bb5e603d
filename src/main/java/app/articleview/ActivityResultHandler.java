package app.articleview;

import android.content.Intent;

/**
 * Only the request code and data are passed, never the result code.
 */
public interface ActivityResultHandler {

    public boolean handleActivityResult(
            BaseController controller,
            int requestCode,
            Intent data
    );

    /** A result with its result code; handlers that only need the request code and data get it through handleActivityResult. */
    default void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(null, requestCode, data);
    }
}
