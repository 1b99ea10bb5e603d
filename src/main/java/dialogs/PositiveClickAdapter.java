/*
 * Adapts a Kotlin no-argument callback to an Android dialog button listener, running it on every
 * click whatever the dialog or button.
 */
package dialogs;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An alert's button that runs a callback. */
public final class PositiveClickAdapter implements DialogInterface.OnClickListener {
    public final Function0<Unit> callback;

    public PositiveClickAdapter(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.invoke();
    }
}
