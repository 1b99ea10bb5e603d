package events;

import android.view.View;

/**
 * Posted when a control of the reading view was clicked; view is the clicked view, when needed.
 */
public final class ClickEvent {

    public enum Type { SetCurrentPage, PageSlider, Title }

    public final Type type;
    public final View view;

    public ClickEvent(Type type) {
        this(type, null);
    }

    public ClickEvent(Type type, View view) {
        this.type = type;
        this.view = view;
    }
}
