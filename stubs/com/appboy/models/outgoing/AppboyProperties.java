package com.appboy.models.outgoing;

/**
 * Stand-in for the Braze SDK's event properties.
 */
public class AppboyProperties {
}
