// Stand-in for an obfuscated interface of an outside SDK (not served by Maven Central), under the
// name the app uses: something holding work that can be let go of at once.
package ads.internal;

public interface Flusher {
    void flush();
}
