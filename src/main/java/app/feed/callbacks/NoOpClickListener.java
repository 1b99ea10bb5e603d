/*
 * A stateless click listener with one shared instance that any number of views can use at once.
 */
package app.feed.callbacks;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks are intentionally ignored.
    }
}
