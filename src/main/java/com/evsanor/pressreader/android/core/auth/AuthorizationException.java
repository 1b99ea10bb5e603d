package com.evsanor.pressreader.android.core.auth;

/**
 * A failed device authorization or sign-in, with the text shown to the user as its message and
 * the original failure as its cause.
 */
public class AuthorizationException extends Exception {

    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
