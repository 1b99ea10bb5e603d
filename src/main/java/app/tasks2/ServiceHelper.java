package app.tasks2;

import com.evsanor.pressreader.android.core.Service;

import app.di2.ServiceLocator;

public final class ServiceHelper {

    /**
     * Looks up the active service on each call; nothing is cached here.
     */
    public static Service getService() {
        return ServiceLocator.getInstance().getReviewProvider().getCurrent();
    }
}
