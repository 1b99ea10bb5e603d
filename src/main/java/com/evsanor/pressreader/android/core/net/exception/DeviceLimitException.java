package com.evsanor.pressreader.android.core.net.exception;

import android.os.Bundle;

/**
 * The account has reached its number of devices (status 201). extras carries the attributes of the
 * reply, which the device management screen opens with.
 */
public class DeviceLimitException extends ResponseException {

    public final Bundle extras;

    public DeviceLimitException(int statusCode, String message, Bundle extras) {
        super(statusCode, message);
        this.extras = extras;
    }
}
