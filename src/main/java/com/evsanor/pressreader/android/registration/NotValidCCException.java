package com.evsanor.pressreader.android.registration;

/**
 * The service refused the stored credit-card data as not valid. Unchecked, so the purchase steps
 * that meet it need not declare it; OrderHelper's purchase task stores it as the order's error.
 */
public class NotValidCCException extends RuntimeException {

    public NotValidCCException(String message) {
        super(message);
    }
}
