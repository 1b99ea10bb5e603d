// Stand-in for the Google Mobile Ads SDK internals (not served by Maven Central), under the name the
// app uses: the sink that takes the JavaScript statements sent to an ad's web view.
package internal;

public interface MessageSink {
    void send(String statement);
}
