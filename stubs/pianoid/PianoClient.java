package pianoid;

import com.squareup.moshi.Moshi;
import io.piano.android.id.models.PianoIdApi;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Piano ID SDK's client: its web API, JSON reader, application id and the sign-in
 * providers added to it.
 */
public class PianoClient {

    private final PianoIdApi api;
    private final Moshi moshi;
    private final String aid;
    private final List<AuthProvider> providers = new ArrayList<>();

    public PianoClient(PianoIdApi api, Moshi moshi, String aid) {
        this.api = api;
        this.moshi = moshi;
        this.aid = aid;
    }

    /** Adds a sign-in provider; returns this client. */
    public PianoClient add(AuthProvider provider) {
        providers.add(provider);
        return this;
    }

    /** A sign-in provider (Google, Facebook) offered on the sign-in screen. */
    public interface AuthProvider {
    }
}
