/*
 * Represents a language by its lowercase ISO code, replacing the given display name with the
 * locale's own name when the code is a known ISO language; equality and hashing use only the code.
 */
package catalog;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Locale;

public class Language implements Cloneable {
    /**
     * Filled once at class load with every non-empty code from Locale.getISOLanguages, lowercased.
     */
    public static final HashSet<String> isoLanguages = new HashSet<>();
    public final String iso;
    public String displayName;
    public int rank;

    static {
        for (String i : Locale.getISOLanguages()) {
            if (!TextUtils.isEmpty(i))
                isoLanguages.add(i.toLowerCase());
        }
    }

    public static String normalizeIsoCode(String isoCode) {
        final String legacyHebrewCode = "iw";
        final String hebrewCode = "he";
        // Only the legacy Hebrew code iw is rewritten to he; any other input, including null, is
        // returned unchanged.
        return (legacyHebrewCode.equals(isoCode) ? hebrewCode : isoCode);
    }

    public Language(final String displayName, final String isoCode) {
        this.displayName = displayName;
        this.iso = isoCode.toLowerCase(Locale.ROOT);

        if (!TextUtils.isEmpty(isoCode)) {
            // The lookup uses isoCode as passed while the set holds lowercase codes, so "FR" keeps
            // the given display name even though iso becomes "fr".
            if (isoLanguages.contains(isoCode)) {
                try {
                    // The name is localised to the default locale; for example, code de gives
                    // "German" under an English default.
                    this.displayName = new Locale(isoCode).getDisplayLanguage(Locale.getDefault());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The display name. */
    public String getName() {
        return displayName;
    }

    /** The ISO code. */
    public String getIsoCode() {
        return iso;
    }

    @Override
    public Object clone() {
        try {
            // The copy is shallow: the fields are copied as they stand.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || Language.class != o.getClass()) {
            return false;
        } else {
            // Only iso is compared, so two languages with different display names or ranks are
            // still equal.
            return iso.equals(((Language) o).iso);
        }
    }

    @Override
    public int hashCode() {
        return iso.hashCode();
    }

    @Override
    public String toString() {
        return "Language{" +
                "mIso='" + iso + '\'' +
                '}';
    }
}
