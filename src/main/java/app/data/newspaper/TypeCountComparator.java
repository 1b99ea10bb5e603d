package app.data.newspaper;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders publication-type counts by the type's localized name with the given collator.
 */
public final class TypeCountComparator implements Comparator<ServiceResult.TypeCount> {
    /** The provider the counts were read from. */
    public final ServiceResult provider;
    public final Collator collator;

    public TypeCountComparator(ServiceResult provider, Collator collator) {
        this.provider = provider;
        this.collator = collator;
    }

    @Override
    public int compare(ServiceResult.TypeCount first, ServiceResult.TypeCount second) {
        return collator.compare(first.type.getLocalizedName(), second.type.getLocalizedName());
    }
}
