/*
 * Supplies shared RxJava consumers for reader errors and reader state. Kinds 0, 1 and 3 run the
 * same stack-trace printing, so those constants differ only in the number they carry.
 */
package app.analytics;

import io.reactivex.rxjava3.functions.Consumer;
import app.homefeed2.IssueViewHolder;
import state.ReaderStateEvent;

/**
 * Kind 2 expects a ReaderStateEvent. Every other kind expects a Throwable and prints its stack trace;
 * any other argument throws ClassCastException.
 */
public final class ReaderErrorConsumer implements Consumer {
    public static final ReaderErrorConsumer PRINT_ERRORS = new ReaderErrorConsumer(0);
    public static final ReaderErrorConsumer PRINT_ERRORS_SECOND = new ReaderErrorConsumer(1);
    public static final ReaderErrorConsumer READER_STATE = new ReaderErrorConsumer(2);
    public static final ReaderErrorConsumer READER_ERRORS = new ReaderErrorConsumer(3);

    public final int kind;

    public ReaderErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            // Kinds 0 and 1 share one branch through the fall-through case label.
            case 0:
            case 1: {
                ((Throwable) o).printStackTrace();
            }
            break;
            case 2: {
                // The cast is this branch's only effect, so a value of another type fails here.
                final ReaderStateEvent state = (ReaderStateEvent) o;
                final int i = IssueViewHolder.VIEW_TYPE;
            }

            break;
            default: {

                ((Throwable) o).printStackTrace();
            }
        }
    }
}
