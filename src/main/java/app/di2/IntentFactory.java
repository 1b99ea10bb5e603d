package app.di2;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the Intent that opens the app's launcher activity, for notifications to carry.
 */
public final class IntentFactory {
    public final Context context;

    public IntentFactory(Context context) {
        this.context = context;
    }

    /**
     * A new Intent for the package's launcher activity each call; empty, aimed at the package,
     * when the package declares none.
     */
    public Intent createMainIntent() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent().setPackage(context.getPackageName());
        }
        return intent;
    }
}
