package com.appboy.events;

/**
 * Stand-in for the Braze SDK's content cards update event. None is ever sent.
 */
public class ContentCardsUpdatedEvent {
}
