package com.evsanor.pressreader.android.core.net.exception;

/**
 * A REST call failed with an HTTP error; the message is the body of the error reply.
 */
public class JsonException extends Exception {

    public JsonException(String body) {
        super(body);
    }
}
