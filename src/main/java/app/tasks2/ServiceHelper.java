package app.tasks2;

import com.evsanor.pressreader.android.core.Service;

import app.di2.ServiceLocator;

public final class ServiceHelper {

    /**
     * Looks up the active service on each call; nothing is cached here.
     */
    /** The service the reading flow uses when nothing chose another, as getService. */
    public static Service getDefaultService() {
        return getService();
    }

    public static Service getService() {
        return ServiceLocator.getInstance().getReviewProvider().getCurrent();
    }
}
