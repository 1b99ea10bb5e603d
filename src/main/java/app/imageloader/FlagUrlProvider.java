/*
 * Builds the url of a country flag image from the images base url of the first service the mapper
 * provider lists. The base url arrives asynchronously from ImageUrlApi and is mapped to base +
 * flags/countries/size/iso.png, where the size depends on screen density.
 */
package app.imageloader;

import app.catalog.ImageUrlApi;

import app.di2.ServiceLocator;

import catalog.Country;

import util.Dimens;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;

public final class FlagUrlProvider {
    public FlagUrlProvider() {
    }

    /** Same as fetchUrl. */
    public final Single<String> getFlagUrl(Country country) {
        return fetchUrl(country);
    }

    public final Single<String> fetchUrl(Country country) {
        Intrinsics.checkNotNullParameter(country, "country");
        ServiceLocator instance = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "ServiceLocator.getInstance()");
        // firstOrNull passes null when the service list is empty.
        return ImageUrlApi.getImagesUrl(kotlin.collections.CollectionsKt.firstOrNull(instance.getMapperProvider().getServices(true))).map(new Function() {
            @Override
            public Object apply(Object value) {
                String baseUrl = (String) value;
                Intrinsics.checkNotNullParameter(baseUrl, "");
                StringBuilder builder = new StringBuilder();
                builder.append(baseUrl);
                builder.append("flags/countries/");
                builder.append(flagSize());
                builder.append('/');
                String isoCode = country.isoCode;
                Intrinsics.checkNotNullExpressionValue(isoCode, "country.isoCode");
                builder.append(isoCode);
                builder.append(".png");
                // For example, at density 2.0 the result is the base url followed by
                // flags/countries/64/, the iso code and .png.
                return builder.toString();
            }

            private String flagSize() {
                // Density 3 or more gives 96, and 2 up to 3 gives 64. Above 1 gives 48, and 1 or
                // less gives 32 on a phone but 48 on a tablet; density 1.5, for example, gives 48.
                float density = Dimens.density;
                int size = 48;
                if (density >= 3.0f) {
                    size = 96;
                } else if (density >= 2.0f) {
                    size = 64;
                } else if (!(density > 1.0f) && !Dimens.isTablet()) {
                    size = 32;
                }
                return String.valueOf(size);
            }
        });
    }
}
