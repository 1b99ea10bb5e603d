/*
 * Rx error consumer that ignores the error it receives and passes Boolean.FALSE to the stored
 * function, the counterpart of EmitTrueAction's TRUE.
 */
package app.search;

import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.functions.Consumer;

public final class EmitFalseConsumer<T> implements Consumer {
    public final Function1 subject;

    public EmitFalseConsumer(Function1 subject) {
        this.subject = subject;
    }

    @Override
    public void accept(Object t) {
        Throwable throwable = (Throwable) t;
        subject.invoke(Boolean.FALSE);
    }
}
