/*
 * Checks Language under Robolectric: how the display name depends on the case of the given code
 * and on the default locale, that equality and the hash code follow the ISO code only, and how
 * legacy codes are normalized.
 */
package catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void knownLowercaseCodeTakesTheLocalizedNameAndOthersKeepTheGivenOne() {
        // The expected localized name depends on the default locale, so it is fixed to English
        // before any Language is built.
        Locale.setDefault(Locale.ENGLISH);
        assertEquals("French", new Language("Français", "fr").displayName);
        // An upper-case code keeps the given name, yet iso still reads "fr".
        Language upper = new Language("Français", "FR");
        assertEquals("Français", upper.displayName);
        assertEquals("fr", upper.iso);
    }

    @Test
    public void equalityRestsOnTheIsoCodeAlone() {
        Language a = new Language("one", "FR");
        Language b = new Language("two", "fr");
        // rank differs between the two, which shows it takes no part in equality.
        b.rank = 5;
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new Language("one", "de"));
    }

    @Test
    public void legacyHebrewCodeIsNormalized() {
        assertEquals("he", Language.normalizeIsoCode("iw"));
        assertEquals("en", Language.normalizeIsoCode("en"));
        assertEquals(null, Language.normalizeIsoCode(null));
    }
}
