package publications.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import androidx.appcompat.widget.ListPopupWindow;

import menu.MenuItem2;
import util.Dimens;

/**
 * Drop-down list of menu items shown below an anchor view. A click on a row goes to that
 * MenuItem2's own listener; the listener decides whether the popup closes.
 */
public class ListPopup extends ListPopupWindow {

    /**
     * The view the popup is shown against; applied when show() is called.
     */
    public View anchorView;

    /** The rows shown, kept to measure the popup's width from them. */
    private ListAdapter rows;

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
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        rows = adapter;
    }

    /**
     * A popup left at its default width (the anchor's, often a 48dp button) is made as wide as
     * its widest row, within the screen less 16dp on each side.
     */
    @Override
    public void show() {
        if (anchorView != null) {
            setAnchorView(anchorView);
        }
        if (getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT && rows != null && anchorView != null) {
            setContentWidth(measureRowsWidth(anchorView.getContext()));
        }
        super.show();
    }

    private int measureRowsWidth(Context context) {
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        int margin = Dimens.dpToPx(16);
        int max = screen - 2 * margin;
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        FrameLayout parent = new FrameLayout(context);
        int width = anchorView.getWidth();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, parent);
            row.measure(spec, spec);
            width = Math.max(width, row.getMeasuredWidth());
        }
        return Math.min(width, max);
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
