// Stand-in for an obfuscated interface of Google Play services (not served by Maven Central),
// under the name the app uses: whether a service client is connected.
package services;

public interface Availability {
    boolean isAvailable();
}
