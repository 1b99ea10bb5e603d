package popup;

import android.app.Activity;

import androidx.appcompat.widget.PopupMenu;

/**
 * An activity's own menu (what onCreateOptionsMenu puts in it) shown as a popup over the
 * activity. show() hands the picked item to itemHandler and the closing of the popup to
 * dismissHandler.
 */
public class ActionPopup {
    public final Activity activity;
    public final PopupMenu popupWindow;
    public PopupMenu.OnMenuItemClickListener itemHandler;
    public PopupMenu.OnDismissListener dismissHandler;

    public ActionPopup(Activity activity) {
        this.activity = activity;
        popupWindow = new PopupMenu(activity, activity.getWindow().getDecorView());
        activity.onCreateOptionsMenu(popupWindow.getMenu());
    }

    public void show() {
        popupWindow.setOnMenuItemClickListener(itemHandler);
        popupWindow.setOnDismissListener(dismissHandler);
        popupWindow.show();
    }
}
