// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: its view of the network. The stand-in reports no connection.
package measurement;

public class NetworkMonitor {
    public boolean isNetworkConnected() {
        return false;
    }
}
