package app.imageloader;

import app.catalog.ImageUrlApi;

import app.di2.ServiceLocator;

import catalog.Country;

import app.util.Dimens;

import e7.p_2;

public final class FlagUrlProvider {
    public FlagUrlProvider() {
    }

    public final vl.v_2<String> fetchUrl(Country country) {
        p_2.e(country, "country");
        ServiceLocator instance = ServiceLocator.getInstance();
        p_2.d(instance, "ServiceLocator.getInstance()");
        return ImageUrlApi.getImageBaseUrl(wm.q_2.I(instance.getMapperProvider().getService(true))).o(new yl.h_2() {
            @Override
            public Object apply(Object value) {
                String baseUrl = (String) value;
                p_2.e(baseUrl, "");
                StringBuilder builder = new StringBuilder();
                builder.append(baseUrl);
                builder.append("flags/countries/");
                builder.append(flagSize());
                builder.append('/');
                String isoCode = country.isoCode;
                p_2.d(isoCode, "country.isoCode");
                builder.append(isoCode);
                builder.append(".png");
                return builder.toString();
            }

            private String flagSize() {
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
