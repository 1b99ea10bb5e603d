/*
 * Runs a pending action once its combined bundle state is ready. The action is read from the
 * shared reference, invoked if present, and then cleared.
 */
package app.hub;

import app.ads.ResourceChecks;
import app.core.Resource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import io.reactivex.rxjava3.functions.Consumer;

public final class PendingActionRunner<T> implements Consumer {
    public final Ref.ObjectRef pendingAction;

    @Override
    public void accept(Object o) {
        if (ResourceChecks.isReady((Resource) o)) {
            Function0 var1 = (Function0) pendingAction.element;
            if (var1 != null) {
                var1.invoke();
            }
            // Clearing the reference keeps later ready emissions from running the action a second
            // time.
            pendingAction.element = null;
        }
    }

    public PendingActionRunner(Ref.ObjectRef w) {
        pendingAction = w;
    }
}
