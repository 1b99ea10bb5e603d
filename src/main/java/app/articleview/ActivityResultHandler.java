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
}
