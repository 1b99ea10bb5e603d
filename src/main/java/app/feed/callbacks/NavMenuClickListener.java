/*
 * Handles two FlowBlockListView toolbar clicks chosen by kind. Kind 0 switches the view to Radio
 * mode. Any other kind opens a popup listing the view's navigation menu items.
 */
package app.feed.callbacks;

import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

import com.evsanor.pressreader.android.reading.nativeflow.flows.FlowBlockListView;

import java.util.Objects;

import menu.MenuAdapter;
import publications.home.ListPopup;
import signals.ReadingModes;
import util.Dimens;

public final class NavMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final FlowBlockListView view;

    public NavMenuClickListener(FlowBlockListView flowBlockListView, int i) {
        this.kind = i;
        this.view = flowBlockListView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FlowBlockListView flowBlockListView = this.view;
                Objects.requireNonNull(flowBlockListView);
                flowBlockListView.setViewMode(ReadingModes.ViewMode.Radio);
                return;
            default:
                FlowBlockListView flowBlockListView2 = this.view;
                ListPopupWindow popupWindow = flowBlockListView2.popup;
                // Closes a popup that is still showing before the field is pointed at a new one,
                // so the old one is not left open.
                if (popupWindow != null && popupWindow.isShowing()) {
                    flowBlockListView2.popup.dismiss();
                }
                // A new popup is built on each click rather than reused, so it lists the items
                // getMenuNavItems returns at that moment.
                flowBlockListView2.popup = ListPopup.create(flowBlockListView2.getContext());
                MenuAdapter menuAdapter = new MenuAdapter(flowBlockListView2.getContext(), flowBlockListView2.getMenuNavItems());
                // Fixed width of 240 dp, converted to pixels through Dimens.
                flowBlockListView2.popup.setContentWidth(Dimens.dp(240));
                ListPopupWindow popupWindow2 = flowBlockListView2.popup;
                popupWindow2.setDropDownGravity(5);
                popupWindow2.setAdapter(menuAdapter);
                ListPopup listPopup = flowBlockListView2.popup;
                // The anchor is set before show, so the popup is placed against menuAnchor.
                listPopup.anchorView = flowBlockListView2.menuAnchor;
                listPopup.show();
                return;
        }
    }
}
