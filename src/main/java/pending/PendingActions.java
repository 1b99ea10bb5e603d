package pending;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Actions waiting for an event, queued by event class. Each queue holds at most limit actions; a
 * newer action pushes out the oldest. A queue is there for every event class asked about, empty
 * until something is registered.
 */
public class PendingActions {
    public final int limit;
    public final HashMap<Class<?>, ArrayDeque<Runnable>> actions = new HashMap<Class<?>, ArrayDeque<Runnable>>() {
        @Override
        public ArrayDeque<Runnable> get(Object key) {
            ArrayDeque<Runnable> queue = super.get(key);
            if (queue == null && key instanceof Class) {
                queue = new ArrayDeque<>();
                put((Class<?>) key, queue);
            }
            return queue;
        }
    };

    public PendingActions(int limit) {
        this.limit = limit;
    }

    public void register(Class<?> event, Runnable action) {
        ArrayDeque<Runnable> queue = actions.get(event);
        while (queue.size() >= limit && !queue.isEmpty()) {
            queue.pollFirst();
        }
        queue.addLast(action);
    }
}
