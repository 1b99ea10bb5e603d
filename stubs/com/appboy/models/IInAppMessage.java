package com.appboy.models;

/**
 * Stand-in for the Braze SDK's in-app message. None is ever shown.
 */
public interface IInAppMessage {
}
