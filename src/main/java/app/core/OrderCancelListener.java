package app.core;

/**
 * The cancel button of the authorization dialog offering the full version (kind 2). It shares the
 * dialog's ValueBox, so only the first click of its buttons or cancel acts: the dialog is
 * dismissed, the order stops and the callback hears false once, as PublicationsController does.
 */
public final class OrderCancelListener extends PublicationsController {

    public OrderCancelListener(OrderHelper owner, ValueBox handled, int kind) {
        super(owner, handled, kind);
    }
}
