package banner;

import android.view.View;

/**
 * The action a banner card's button starts with. The card sets the real action when it is bound
 * to its model, so until then a tap does nothing.
 */
public final class ButtonAction implements View.OnClickListener {

    public static final ButtonAction INSTANCE = new ButtonAction();

    private ButtonAction() {
    }

    @Override
    public void onClick(View v) {
        // Not bound yet: the card's bind replaces this listener.
    }
}
