/*
 * A read-only view of settings by key, and of the connected and running state.
 */
package appinfo;

public interface AppSettings {
    String getSetting(String str);

    boolean isConnected();

    boolean isRunning();
}
