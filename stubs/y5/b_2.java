// Stand-in for the Google Analytics SDK (not served by Maven Central), under the name the app
// uses: the event hit builder.
package y5;

public final class b_2 extends HitBuilder {
    public b_2() {
        b("&t", "event");
    }
}
