package app.search;

import emitters.ValueEmitter;
import io.reactivex.rxjava3.functions.Action;

/**
 * Emits TRUE each time it runs; it takes no input.
 */
public final class EmitTrueAction implements Action {
    public final ValueEmitter subject;

    public EmitTrueAction(ValueEmitter subject) {
        this.subject = subject;
    }

    @Override
    public final void run() {
        this.subject.emit(Boolean.TRUE);
    }
}
