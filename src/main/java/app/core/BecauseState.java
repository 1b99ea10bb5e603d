package app.core;

/** A finished step of a payment, with what came of it (data). */
public final class BecauseState extends AccessBase {
    public final Object data;

    public BecauseState(Object data) {
        this.data = data;
    }
}
