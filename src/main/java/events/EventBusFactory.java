/*
 * A Dagger Factory whose get hands back the static EventBus.instance instead of creating a new
 * bus.
 */
package events;

import bus.EventBus;
import dagger.internal.Factory;

/**
 * Provides the single app-wide EventBus.
 */
public final class EventBusFactory implements Factory<EventBus> {

    @Override
    public EventBus get() {
        return EventBus.instance;
    }

    /**
     * One shared factory; it keeps no state.
     */
    public static final class InstanceHolder {
        public static final EventBusFactory INSTANCE = new EventBusFactory();
    }
}
