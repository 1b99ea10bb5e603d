package app.data.newspaper;

import catalog.Country;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders countries by name with the given collator; a country without a name goes by its code.
 */
public final class CountryComparator implements Comparator<Country> {
    /** The provider the countries were read from. */
    public final ServiceResult provider;
    public final Collator collator;

    public CountryComparator(ServiceResult provider, Collator collator) {
        this.provider = provider;
        this.collator = collator;
    }

    @Override
    public int compare(Country first, Country second) {
        return collator.compare(first.name != null ? first.name : String.valueOf(first.isoCode),
                second.name != null ? second.name : String.valueOf(second.isoCode));
    }
}
