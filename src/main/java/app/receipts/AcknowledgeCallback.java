package app.receipts;

import logging.Logger2;

/** Takes the store's answer to the acknowledgement of a purchase that the payment step (step) ordered. */
public final class AcknowledgeCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1 step;

    public AcknowledgeCallback(kotlin.jvm.functions.Function1 step) {
        super(1);
        this.step = step;
    }

    @Override
    public Object invoke(Object result) {
        Logger2.debug("Payment", "purchase acknowledged: " + result);
        return kotlin.Unit.INSTANCE;
    }
}
