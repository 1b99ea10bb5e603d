package authentication;

import android.content.Intent;

import app.auth.AuthProvider;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The social sign-in providers by id ("google", "facebook", "twitter", "library"), in the order
 * AppInitializer registers them. The sign-in screens take them from here and pass the activity
 * and permission results back to them.
 */
public class AuthRepository {

    public final LinkedHashMap<String, AuthProvider> providers = new LinkedHashMap<>();

    /**
     * A copy of the registered providers, by id, in registration order.
     */
    public Single<Map<String, AuthProvider>> loadProviders() {
        return Single.fromCallable(() -> new LinkedHashMap<>(providers));
    }

    /**
     * The provider with the given id; empty when none is registered under it.
     */
    public Maybe<AuthProvider> loadProvider(String providerId) {
        return Maybe.fromCallable(() -> providers.get(providerId));
    }

    /**
     * The provider with the given id, for OrderHelper's sign-in through "library"; errors with
     * NoSuchElementException when none is registered under it.
     */
    public Single<AuthProvider> fetch(String providerId) {
        return loadProvider(providerId).toSingle();
    }

    /**
     * Starts a sign-in with the given provider: emits it so the caller can authenticate with it.
     */
    public Maybe<AuthProvider> signIn(String providerId) {
        return loadProvider(providerId);
    }

    /**
     * Hands an activity result to every provider, off the caller's stack.
     */
    public Disposable handleActivityResult(int requestCode, int resultCode, Intent data) {
        return Completable.fromAction(() -> onActivityResult(requestCode, resultCode, data)).subscribe();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (AuthProvider provider : new ArrayList<>(providers.values())) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The providers, one by one, to take a permission result.
     */
    public Observable<AuthProvider> permissionRequests() {
        return Observable.fromIterable(new ArrayList<>(providers.values()));
    }
}
