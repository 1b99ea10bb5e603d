package social;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.auth.AuthProvider;
import authentication.AuthRepository;
import io.reactivex.rxjava3.core.Single;

/**
 * The networks an account can be linked with, taken from the registered sign-in providers. The
 * library card provider signs in without a network, so only getAllNetworks lists it.
 */
public class SocialNetworksRepository {

    /** The id of the library card sign-in, which is no social network. */
    public static final String LIBRARY = "library";

    public final AuthRepository authRepository;

    public SocialNetworksRepository(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    /** Every registered provider, in registration order. */
    public Single<Collection<SocialNetwork>> getAllNetworks() {
        return authRepository.loadProviders().map(providers -> toNetworks(providers, true));
    }

    /** The registered providers that are social networks, in registration order. */
    public Single<Collection<SocialNetwork>> getAvailableNetworks() {
        return authRepository.loadProviders().map(providers -> toNetworks(providers, false));
    }

    private static Collection<SocialNetwork> toNetworks(Map<String, AuthProvider> providers, boolean includeLibrary) {
        List<SocialNetwork> networks = new ArrayList<>();
        for (Map.Entry<String, AuthProvider> entry : providers.entrySet()) {
            if (includeLibrary || !LIBRARY.equals(entry.getKey())) {
                networks.add(new SocialNetwork(entry.getValue()));
            }
        }
        return networks;
    }
}
