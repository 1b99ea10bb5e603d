package com.appboy.events;

/**
 * Stand-in for the Braze SDK's in-app message event. None is ever sent.
 */
public class InAppMessageEvent {
}
