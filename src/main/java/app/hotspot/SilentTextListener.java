/*
 * At each element end, requires country to be non-null via Objects.requireNonNull and leaves both
 * the text and country untouched.
 */
package app.hotspot;

import android.sax.EndTextElementListener;

import app.mirovik.Country;

import java.util.Objects;

public class SilentTextListener implements EndTextElementListener {
    public final Country country;

    public SilentTextListener(HotspotManager manager, Country country) {
        this.country = country;
    }

    @Override
    public void end(String str) {
        Objects.requireNonNull(this.country);
    }
}
