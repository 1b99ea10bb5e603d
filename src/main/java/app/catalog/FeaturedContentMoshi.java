/*
 * Holds a shared Moshi instance, built once at class load, for decoding FeaturedContent JSON.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.net.MoshiDateAdapter;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import java.util.Date;

public final class FeaturedContentMoshi {
    public static final Moshi MOSHI;

    static {
        Moshi.Builder builder = new Moshi.Builder();
        // The type field picks the subclass: "Publication" maps to FeaturedContentPublication and
        // "Document" to FeaturedContentDocument. This factory is added before the Kotlin
        // reflection factory, so it handles FeaturedContent first.
        builder.add(PolymorphicJsonAdapterFactory.of(FeaturedContent.class, "type")
                .withSubtype(FeaturedContent.FeaturedContentPublication.class, "Publication")
                .withSubtype(FeaturedContent.FeaturedContentDocument.class, "Document"));
        builder.add(new KotlinJsonAdapterFactory());
        builder.add(Date.class, (new MoshiDateAdapter()).nullSafe());
        MOSHI = builder.build();
    }
}
