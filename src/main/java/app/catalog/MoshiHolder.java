/*
 * Holds a shared Moshi instance with Kotlin reflection support and a null-safe Date adapter, built
 * once at class load; unlike FeaturedContentMoshi it registers no polymorphic adapters.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.net.MoshiDateAdapter;
import com.squareup.moshi.Moshi;

import java.util.Date;

public final class MoshiHolder {
    public static final Moshi MOSHI;

    static {
        Moshi.Builder builder = new Moshi.Builder();
        builder.add(new com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory());
        builder.add(Date.class, (new MoshiDateAdapter()).nullSafe());
        MOSHI = builder.build();
    }
}
