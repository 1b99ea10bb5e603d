package app.flow;

import android.content.Intent;

/**
 * Hears the result of a screen opened for a result: its request code, result code and data.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
