package app.search;

import emitters.ValueEmitter;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Reports any failure as FALSE; the throwable is ignored.
 */
public final class EmitFalseConsumer<T> implements Consumer {
    public final ValueEmitter subject;

    public EmitFalseConsumer(ValueEmitter subject) {
        this.subject = subject;
    }

    @Override
    public void accept(Object t) {
        Throwable throwable = (Throwable) t;
        subject.emit(Boolean.FALSE);
    }
}
