package app.ads;

import android.app.Application;

import com.thanthi.dtnext.dtnextapplication.R;

/**
 * The text a screen shows in place of a failed load's own message.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String forApplication(Application application) {
        return application.getString(R.string.error_contacting_server);
    }
}
