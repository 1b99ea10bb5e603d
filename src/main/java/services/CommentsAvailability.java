package services;

import app.di2.ServiceLocator;

public final class CommentsAvailability {

    /** Whether the app's social settings turn article comments on. */
    public static boolean isEnabled() {
        return ServiceLocator.getInstance().getAppConfiguration().social.commentsEnabled;
    }
}
