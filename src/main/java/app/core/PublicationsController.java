package app.core;

/**
 * The button that closes one of ResultHandler's order dialogs: the cancel of the connection-error
 * dialog (kind 0) and the OK of the inactive-subscription notice (kind 1). Both share the
 * dialog's ValueBox, so only the first click acts: the order stops and the callback hears false
 * once, as CancelClickListener does.
 */
public class PublicationsController extends CancelClickListener {
    public final int kind;

    public PublicationsController(OrderHelper owner, ValueBox handled, int kind) {
        super(owner, handled);
        this.kind = kind;
    }
}
