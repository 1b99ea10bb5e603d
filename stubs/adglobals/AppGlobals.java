// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: the SDK's process-wide singletons.
package adglobals;

import com.google.android.gms.ads.internal.util.o_2;

public final class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();

    public final o_2 util = new o_2();
}
