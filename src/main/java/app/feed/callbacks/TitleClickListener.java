/*
 * Stateless click listener that posts a title click event on the shared event bus; both static
 * fields refer to the same instance, so either can be registered.
 */
package app.feed.callbacks;

import android.view.View;

import events.ClickEvent;

public final class TitleClickListener implements View.OnClickListener {
    public static final TitleClickListener instance = new TitleClickListener();
    /** The same listener, under the name the reading flow uses. */
    public static final TitleClickListener INSTANCE = instance;

    @Override
    public final void onClick(View view) {
        bus.EventBus eventBus = bus.EventBus.instance;
        ClickEvent clickEvent = new ClickEvent(ClickEvent.Type.Title);
        eventBus.post(clickEvent);
    }
}
