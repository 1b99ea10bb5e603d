package toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {

    /**
     * Shows the text of resId from the application's resources, on the given context when there is
     * one and on the application otherwise.
     */
    public static void show(Context appContext, int resId, Context context, int duration) {
        Toast.makeText(context != null ? context : appContext, appContext.getString(resId), duration).show();
    }
}
