/*
 * Shared no-op click listener; setting it makes a view clickable so it consumes clicks.
 */
package app.home;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
