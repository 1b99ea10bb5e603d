package social;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.auth.AuthProvider;
import authentication.AuthRepository;
import io.reactivex.rxjava3.core.Single;

/**
 * The networks an account can be linked with, taken from the registered sign-in providers, the
 * library card's included.
 */
public class SocialNetworksRepository {

    public final AuthRepository authRepository;

    public SocialNetworksRepository(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    /** Every registered provider, in registration order. */
    public Single<Collection<SocialNetwork>> getAllNetworks() {
        return authRepository.loadProviders().map(SocialNetworksRepository::toNetworks);
    }

    /**
     * The providers this build can sign in with, the library card's included, in registration
     * order: the ones registered (a provider whose SDK is unavailable isn't).
     */
    public Single<Collection<SocialNetwork>> getAvailableNetworks() {
        return authRepository.loadProviders().map(SocialNetworksRepository::toNetworks);
    }

    private static Collection<SocialNetwork> toNetworks(Map<String, AuthProvider> providers) {
        List<SocialNetwork> networks = new ArrayList<>();
        for (AuthProvider provider : providers.values()) {
            networks.add(new SocialNetwork(provider));
        }
        return networks;
    }
}
