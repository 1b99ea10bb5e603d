package app.issues;

import com.evsanor.pressreader.android.core.Service;

import kotlin.jvm.internal.Intrinsics;

import app.di2.ServiceLocator;

public final class ServiceHelper {

    /**
     * expression is passed only to Intrinsics.checkNotNullExpressionValue, together with the located instance.
     */
    public static Service getService(String expression) {
        ServiceLocator instance = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, expression);
        return instance.getReviewProvider().getCurrent();
    }

}
