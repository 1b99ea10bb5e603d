// Stand-in for the Google Analytics SDK (not served by Maven Central), under the name the app
// uses: the screen view hit builder.
package y5;

public final class d_2 extends HitBuilder {
    public d_2() {
        b("&t", "screenview");
    }
}
