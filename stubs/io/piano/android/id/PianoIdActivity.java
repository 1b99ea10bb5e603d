package io.piano.android.id;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Piano ID SDK's sign-in screen. No one signs in here: it closes at once as cancelled.
 */
public class PianoIdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
