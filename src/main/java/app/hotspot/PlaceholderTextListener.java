/*
 * When its XML element ends, only checks that country is non-null, throwing NullPointerException
 * if not, and leaves country unchanged.
 */
package app.hotspot;

import android.sax.EndTextElementListener;

import app.mirovik.Country;

import java.util.Objects;

public class PlaceholderTextListener implements EndTextElementListener {
    public final Country country;

    public PlaceholderTextListener(HotspotManager manager, Country country) {
        this.country = country;
    }

    @Override
    public void end(String body) {
        Objects.requireNonNull(country);
    }
}
