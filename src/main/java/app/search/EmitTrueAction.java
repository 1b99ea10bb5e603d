/*
 * Rx completion action that passes Boolean.TRUE to the stored function each time it runs.
 */
package app.search;

import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.functions.Action;

public final class EmitTrueAction implements Action {
    public final Function1 subject;

    public EmitTrueAction(Function1 subject) {
        this.subject = subject;
    }

    @Override
    public final void run() {
        this.subject.invoke(Boolean.TRUE);
    }
}
