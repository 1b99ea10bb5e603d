package com.evsanor.pressreader.android.devicemanagement.model;

/**
 * One device activated on the user's account, as the service lists it: its activation number,
 * the client's number and name, and when it was last active and created (seconds since the epoch).
 */
public class AccountDevice {
    public final String activationNumber;
    public final String clientNumber;
    public final String clientName;
    public final long lastActiveAt;
    public final long createdAt;

    public AccountDevice(String activationNumber, String clientNumber, String clientName, long lastActiveAt, long createdAt) {
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.clientName = clientName;
        this.lastActiveAt = lastActiveAt;
        this.createdAt = createdAt;
    }
}
