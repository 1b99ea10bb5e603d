package app.issues;

import com.evsanor.pressreader.android.core.Service;

import e7.p_2;

import app.di2.ServiceLocator;

public final class ServiceHelper {

    /**
     * expression is passed only to p_2.d, together with the located instance.
     */
    public static Service getService(String expression) {
        ServiceLocator instance = ServiceLocator.getInstance();
        p_2.d(instance, expression);
        return instance.getReviewProvider().getService();
    }

}
