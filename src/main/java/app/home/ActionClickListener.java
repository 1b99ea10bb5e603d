/*
 * Forwards a click to the owner's order action listener as a subscribe request, read at click
 * time; the click does nothing while that listener is null.
 */
package app.home;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final void onClick(View view) {
        OrderListener.OrderActionListener orderActionListener = owner.orderActionListener;
        if (orderActionListener != null) {
            orderActionListener.onSubscribeClicked();
        }
    }

    public ActionClickListener(OrderListener orderListener) {
        this.owner = orderListener;
    }

    public final OrderListener owner;
}
