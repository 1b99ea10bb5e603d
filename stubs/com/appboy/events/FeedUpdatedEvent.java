package com.appboy.events;

/**
 * Stand-in for the Braze SDK's news feed update event. None is ever sent.
 */
public class FeedUpdatedEvent {
}
