/*
 * Prints the stack trace of each value, which must be a Throwable or a ClassCastException is
 * thrown. The switch has only a default branch, so PRIMARY and SECONDARY behave identically.
 */
package app.analytics;

import io.reactivex.rxjava3.functions.Consumer;

public final class PrintErrorConsumer implements Consumer {
    public static final PrintErrorConsumer PRIMARY = new PrintErrorConsumer(0);
    public static final PrintErrorConsumer SECONDARY = new PrintErrorConsumer(1);

    public final int kind;

    public PrintErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            default: {
                final Throwable t = (Throwable) o;

                t.printStackTrace();
            }
        }
    }
}
