/*
 * When the XML element ends, copies its text into the name of the Country given at construction,
 * replacing any earlier name.
 */
package app.hotspot;

import android.sax.EndTextElementListener;

import app.mirovik.Country;

public class MirovikInfoTextListener implements EndTextElementListener {
    public final Country country;

    public MirovikInfoTextListener(HotspotManager manager, Country country) {
        this.country = country;
    }

    @Override
    public void end(String body) {
        this.country.name = body;
    }
}
