/*
 * Click handler that asks the owning OrderListener whether it is toggled, then calls onToggleOff
 * if it is and onToggleOn if not, on the owner's orderActionListener as it stands at click time.
 */
package app.home;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final OrderListener owner;

    @Override
    public final void onClick(View view) {
        if (owner.isToggled()) {
            OrderListener.OrderActionListener listener = owner.orderActionListener;
            // Nothing happens when the owner has no action listener.
            if (listener != null) {
                listener.onToggleOff();
            }
        } else {
            OrderListener.OrderActionListener listener = owner.orderActionListener;
            if (listener != null) {
                listener.onToggleOn();
            }
        }
    }

    public ToggleClickListener(OrderListener owner) {
        this.owner = owner;
    }
}
