// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: the listener of an ad signal result (the result and failure callbacks are
// on com.google.android.gms.internal.ads.sh_2).
package ads.internal;

public interface AdResultListener {
}
