package com.evsanor.pressreader.android.core.net.exception;

/**
 * The service answered without an error but without the data the command must return.
 */
public class InvalidResponseException extends Exception {

    public InvalidResponseException() {
        super("Invalid response");
    }
}
