package publications.home;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import menu.MenuItem2;

/**
 * Drop-down list of menu items shown below an anchor view. A click on a row goes to that
 * MenuItem2's own listener; the listener decides whether the popup closes.
 */
public class ListPopup extends ListPopupWindow {

    /**
     * The view the popup is shown against; applied when show() is called.
     */
    public View anchorView;

    public ListPopup(Context context) {
        super(context);
    }

    /**
     * A modal popup, so a touch outside dismisses it, that dispatches row clicks to the items.
     */
    public static ListPopup create(Context context) {
        ListPopup popup = new ListPopup(context);
        popup.setModal(true);
        popup.setOnItemClickListener(new ItemClickDispatcher());
        return popup;
    }

    /**
     * Moves the popup by the same number of pixels right and down from the anchor.
     */
    public void setOffset(int offset) {
        setHorizontalOffset(offset);
        setVerticalOffset(offset);
    }

    @Override
    public void show() {
        if (anchorView != null) {
            setAnchorView(anchorView);
        }
        super.show();
    }

    /**
     * Rows whose item is disabled or has no listener do nothing.
     */
    public static final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object entry = parent.getItemAtPosition(position);
            if (entry instanceof MenuItem2) {
                MenuItem2 item = (MenuItem2) entry;
                if (item.enabled && item.listener != null) {
                    item.listener.onItemClick(view, item, position);
                }
            }
        }
    }
}
