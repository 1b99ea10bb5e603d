/*
 * Logs a failure from the background config load under the manager's simple class name and leaves
 * the published ads unchanged.
 */
package ads2;

import logging.Logger2;
import io.reactivex.rxjava3.functions.Consumer;

public final class LogErrorConsumer<T> implements Consumer {
    public final AdManager manager;

    public LogErrorConsumer(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void accept(Object o) {
        Throwable it = (Throwable) o;
        Logger2.logError(this.manager.getClass().getSimpleName(), it);
    }
}
