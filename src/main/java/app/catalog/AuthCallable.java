/*
 * Runs one of two blocking service calls when called, chosen by kind: fetching an auth token or
 * fetching subscription status.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;

import java.util.concurrent.Callable;

public final class AuthCallable implements Callable {
    public final Service service;
    public final int kind;

    @Override
    public final Object call()
            throws AuthService.TokenRetrievalException {
       // Kind 0 returns the auth token; every other value, negatives included, falls through to
       // the subscription status call.
       switch(kind) {
           case 0:
               return AuthService.getToken(service);
           default:
               return SubscriptionApi.getSubscriptionStatus(service);
       }
    }

    public AuthCallable(Service service, int kind) {
        this.kind = kind;
        this.service = service;
    }
}
