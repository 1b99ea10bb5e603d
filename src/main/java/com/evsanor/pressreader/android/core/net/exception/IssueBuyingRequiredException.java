package com.evsanor.pressreader.android.core.net.exception;

/**
 * The content proxy refused the content: the issue has to be bought or a subscription is needed.
 */
public class IssueBuyingRequiredException extends Exception {

    public IssueBuyingRequiredException() {
        super("Issue buying required");
    }
}
