package services;

import app.di2.ServiceLocator;

/**
 * What the reader's account may do in the app.
 */
public final class AccountManager {

    /**
     * Commenting is off while the app runs in restricted mode, which leaves out content that users
     * write.
     */
    public boolean isCommentingDisabled() {
        return ServiceLocator.getInstance().getAppConfiguration().configFlags.restrictedMode;
    }
}
