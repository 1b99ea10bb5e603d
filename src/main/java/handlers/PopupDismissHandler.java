package handlers;

import androidx.appcompat.widget.PopupMenu;

import premium.ActivityCloser;

/** The screen's menu popup closed: the screen no longer holds it. */
public final class PopupDismissHandler implements PopupMenu.OnDismissListener {
    public final ActivityCloser closer;

    public PopupDismissHandler(ActivityCloser closer) {
        this.closer = closer;
    }

    @Override
    public void onDismiss(PopupMenu menu) {
        if (closer.popup != null && closer.popup.popupWindow == menu) {
            closer.popup = null;
        }
    }
}
