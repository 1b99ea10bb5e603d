package catalog;

import android.text.TextUtils;

import java.util.List;
import java.util.Locale;

/**
 * A country of the catalogue, known by its two-letter ISO code. Without a name, the name is the
 * code's display name in the default locale, or null when the code names no country.
 */
public class Country extends ListingBase {

    public long id;
    public String name;
    public String isoCode;
    /** Publications of this country in the catalogue. */
    public int count;
    /** Higher ranks come first. */
    public int priority;

    public Country(long id, String name, String isoCode) {
        this.id = id;
        this.isoCode = isoCode;
        this.name = name != null ? name : displayName(isoCode);
    }

    public Country(String isoCode, String name, int count) {
        this(0L, name, isoCode);
        this.count = count;
    }

    /** A code is valid when it names one of the ISO countries, in any case. */
    public static boolean isValid(String isoCode) {
        if (TextUtils.isEmpty(isoCode)) {
            return false;
        }
        String upper = isoCode.trim().toUpperCase(Locale.ROOT);
        for (String code : Locale.getISOCountries()) {
            if (code.equals(upper)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks the code up in the given countries, ignoring case; with no list, any valid code gives a
     * new country named from the locale. Null when nothing matches.
     */
    public static Country find(List<Country> countries, String isoCode) {
        if (TextUtils.isEmpty(isoCode)) {
            return null;
        }
        if (countries != null) {
            for (Country country : countries) {
                if (isoCode.equalsIgnoreCase(country.isoCode)) {
                    return country;
                }
            }
            return null;
        }
        return isValid(isoCode) ? new Country(0L, null, isoCode.toLowerCase(Locale.ROOT)) : null;
    }

    private static String displayName(String isoCode) {
        if (!isValid(isoCode)) {
            return null;
        }
        String name = new Locale("", isoCode.toUpperCase(Locale.ROOT)).getDisplayCountry();
        return TextUtils.isEmpty(name) ? null : name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Country)) {
            return false;
        }
        Country other = (Country) o;
        return isoCode != null ? isoCode.equalsIgnoreCase(other.isoCode) : other.isoCode == null;
    }

    @Override
    public int hashCode() {
        return isoCode != null ? isoCode.toLowerCase(Locale.ROOT).hashCode() : 0;
    }

    @Override
    public String toString() {
        return name != null ? name : String.valueOf(isoCode);
    }
}
