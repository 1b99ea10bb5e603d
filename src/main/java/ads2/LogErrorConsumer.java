package ads2;

import logging.Logger2;

public final class LogErrorConsumer<T> implements yl.e_2 {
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
