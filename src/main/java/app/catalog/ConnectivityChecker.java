/*
 * Decides whether a service can be reached. A device network connection is required first; then
 * the code either trusts the configured flag or pings the server up to twice with two timeouts.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.core.NetworkUtils;
import deviceid.AppConfig;

public class ConnectivityChecker {
    public final boolean pingEnabled;

    public ConnectivityChecker(AppConfig config) {
        // When the config's assumeConnected is true, isReachable returns true without pinging,
        // though only after the network check passes.
        pingEnabled = config.network.assumeConnected;
    }

    public boolean isReachable(Service aServer, int timeout) {
        if (!NetworkUtils.isNetworkConnected()) {
            return false;
        }

        int optimalTimeout = timeout;

        // Local servers get at least 1000 ms on the first ping, so 300 becomes 1000 while 2000
        // stays 2000.
        if (aServer != null && aServer.isLocal) {
            optimalTimeout = Math.max(timeout, 1000);
        }

        int alternateTimeout = 30000; // standard timeout
        if (aServer != null && aServer.isLocal) {
            alternateTimeout = 5000;
        }

        if (pingEnabled) {
            return true;
        }

        // A failed first ping is retried once with the fallback timeout: 30000 ms, or 5000 ms for
        // local servers.
        if (ping(aServer, optimalTimeout)) {
            return true;
        }

        if (ping(aServer, alternateTimeout)) {
            return true;
        }

        return false;
    }

    public final boolean ping(Service aServer, int timeout) {
        XmlRequest request = new XmlRequest("ping", false, false);
        request.includeAuthentication = false;
        request.reportErrors = false;

        try {
            request.execute(aServer, null, timeout);
            return true;
        } catch (ResponseException ex) {
            ex.printStackTrace();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
}
