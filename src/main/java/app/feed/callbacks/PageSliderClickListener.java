/*
 * Stateless click listener that posts two click events on the shared event bus. The first asks to
 * set the current page, and the second is a page-slider event carrying the clicked view. Because
 * of this order, subscribers see the page request before the slider event.
 */
package app.feed.callbacks;

import android.view.View;

import events.ClickEvent;

public final class PageSliderClickListener implements View.OnClickListener {
    public static final PageSliderClickListener instance = new PageSliderClickListener();
    /** The same listener, under the name the reading flow uses. */
    public static final PageSliderClickListener INSTANCE = instance;

    @Override
    public final void onClick(View view) {
        bus.EventBus eventBus = bus.EventBus.instance;
        ClickEvent clickEvent = new ClickEvent(ClickEvent.Type.SetCurrentPage);
        eventBus.post(clickEvent);
        bus.EventBus eventBus2 = bus.EventBus.instance;
        ClickEvent clickEvent2 = new ClickEvent(ClickEvent.Type.PageSlider, view);
        eventBus2.post(clickEvent2);
    }
}
