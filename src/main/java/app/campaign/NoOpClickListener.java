/*
 * A shared click listener that does nothing, used so a view consumes taps without acting on them.
 */
package app.campaign;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener NO_OP = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        // do nothing
    }
}
