package builtins;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/**
 * Names of the Kotlin collection built-ins that Java collections map to: the read-only and the
 * mutable side of each of kotlin-reflect's platform mutability mappings (Iterable, Collection,
 * List, Set, Map, Map.Entry, ...). Used by TypeUtilsKt.isKnownCollectionClass.
 */
public final class JavaCollectionMapper {

    public static final Set<FqName> collectionNames;

    static {
        Set<FqName> names = new LinkedHashSet<>();
        for (JavaToKotlinClassMap.PlatformMutabilityMapping mapping
                : JavaToKotlinClassMap.INSTANCE.getMutabilityMappings()) {
            names.add(mapping.component2().asSingleFqName());
            names.add(mapping.component3().asSingleFqName());
        }
        collectionNames = Collections.unmodifiableSet(names);
    }
}
