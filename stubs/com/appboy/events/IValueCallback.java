package com.appboy.events;

/**
 * Stand-in for the Braze SDK's value callback. Never called.
 */
public interface IValueCallback<T> {
}
