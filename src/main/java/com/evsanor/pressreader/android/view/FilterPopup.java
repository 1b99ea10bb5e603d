package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup of a filter button: shown below its anchor, closed when its close control is clicked
 * (setShowPopup(false)).
 */
public class FilterPopup extends PopupWindow {
    public final View anchor;

    public FilterPopup(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
    }

    public void setShowPopup(boolean show) {
        if (show && !isShowing()) {
            showAsDropDown(anchor);
        } else if (!show && isShowing()) {
            dismiss();
        }
    }
}
