// Stand-in for the Google Mobile Ads SDK internals (not served by Maven Central), under the name the
// app uses: the priority of an ad request.
package ads.internal;

public enum Priority {
    DEFAULT
}
