package com.evsanor.pressreader.android.core.net.exception;

/**
 * The service answered a command with an error: statusCode is the service's own result code (or
 * the HTTP status when the reply was not a service reply), the message its text.
 */
public class ResponseException extends Exception {

    public final int statusCode;

    public ResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
