package com.appboy.events;

/**
 * Stand-in for the Braze SDK's event subscriber.
 */
public interface IEventSubscriber<T> {

    void trigger(T event);
}
