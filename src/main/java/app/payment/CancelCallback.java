package app.payment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Cancel of the connection error: the bundles dialog goes away. */
public final class CancelCallback implements Function0<Unit> {
    public final PaymentDialogFragment fragment;

    public CancelCallback(PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        fragment.finish();
        return Unit.INSTANCE;
    }
}
