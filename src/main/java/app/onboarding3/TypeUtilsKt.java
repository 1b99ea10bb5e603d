/*
 * Static helpers written as Kotlin extension functions: popping popup controllers from a Conductor
 * router, hex-formatting bytes, reading a Reader into a string, recording classifier and package
 * lookups on a LookupTracker, building small sets, and reshaping Kotlin types. The type helpers
 * form a chain. makeNullable and makeSimpleNullable first try DefinitelyNotNullType, then
 * approximateIntersection, which rebuilds an intersection by passing each nullable member back
 * through makeNullable$default, so nested intersections are handled recursively. No method keeps
 * state between calls, and the receiver of each extension is its first parameter, checked with
 * Intrinsics where the code does so.
 */
package app.onboarding3;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType;
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

import popup.PopupViewController;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.incremental.components.LocationInfo;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker;
import kotlin.reflect.jvm.internal.impl.incremental.components.Position;
import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TypeUtilsKt {
    /**
     * Pops every backstack transaction whose controller is a PopupViewController, in backstack
     * order, and leaves all other controllers in place. With no popups on the stack the router is
     * not touched.
     */
    public static final void closePopupViewControllers(Router router) {
        Intrinsics.checkNotNullParameter(router, "$this$closePopupViewControllers");
        Iterable transactions = router.getBackstack();
        // collect first, then pop, so the backstack is not modified while iterating it
        ArrayList<RouterTransaction> popups = new ArrayList<>();
        for (Object item : transactions) {
            if (((RouterTransaction) item).controller() instanceof PopupViewController) {
                popups.add((RouterTransaction) item);
            }
        }
        for (RouterTransaction transaction : popups) {
            router.popController(transaction.controller());
        }
    }

    /**
     * Each byte becomes two uppercase hex digits plus a space, so the text is three chars per byte
     * and grows past the initial capacity of two. For example, {0x0A, -1} gives "0A FF " with a
     * trailing space, since %X prints a negative Byte as its unsigned value. An empty array gives
     * an empty builder.
     */
    public static StringBuilder toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X ", Byte.valueOf(b)));
        }
        return sb;
    }

    /**
     * Uses DefinitelyNotNullType.makeDefinitelyNotNull first. If that gives null, an intersection constructor goes through
     * approximateIntersection, and any other type falls back to makeNullableAsSpecified(false).
     */
    public static final UnwrappedType makeNullable(UnwrappedType type, boolean z) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        UnwrappedType cached = DefinitelyNotNullType.Companion.makeDefinitelyNotNull(type, z, false);
        if (cached != null) {
            return cached;
        }
        // Reached only when makeDefinitelyNotNull returned null. A non-intersection type, or an
        // intersection with no nullable member, yields null here and so leads to
        // makeNullableAsSpecified(false).
        SimpleType approximateIntersection = approximateIntersection(type);
        return approximateIntersection != null ? approximateIntersection : type.makeNullableAsSpecified(false);
    }

    /**
     * Default-argument bridge: when bit 0 of mask is set, z is replaced by false whatever the
     * caller passed, so approximateIntersection's calls with mask 1 always use false. Other bits
     * are ignored.
     */
    public static UnwrappedType makeNullable$default(UnwrappedType type, boolean z, int mask) {
        if ((mask & 1) != 0) {
            z = false;
        }
        return makeNullable(type, z);
    }

    /**
     * Returns null when the constructor is not an IntersectionTypeConstructor, or when no member matches TypeUtils.isNullableType, so
     * callers can use their own fallback.
     */
    public static final SimpleType approximateIntersection(KotlinType type) {
        TypeConstructor constructor = type.getConstructor();
        // A constructor of any other kind becomes null, which ends the method at the next check.
        IntersectionTypeConstructor intersection = (IntersectionTypeConstructor) (!(constructor instanceof IntersectionTypeConstructor) ? null : constructor);
        if (intersection == null) {
            return null;
        }
        Iterable types = intersection.getSupertypes();
        // Sized to the supertype count when types is a Collection, otherwise to 10.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(types, 10));
        boolean z = false;
        // Each matching member is replaced by makeNullable$default on its unwrap() with z defaulted to
        // false. Other members are kept unchanged.
        for (KotlinType member : (Iterable<KotlinType>) types) {
            if (TypeUtils.isNullableType(member)) {
                member = makeNullable$default(member.unwrap(), false, 1);
                z = true;
            }
            arrayList.add(member);
        }
        // Stays null unless at least one member was nullable, so an intersection with no nullable
        // member returns null rather than a rebuilt copy.
        IntersectionTypeConstructor updated = null;
        if (z) {
            KotlinType alternative = intersection.getAlternativeType();
            // A null alternative stays null, and the same TypeUtils.isNullableType rule applies to a non-null one.
            KotlinType newAlternative = alternative == null ? null : TypeUtils.isNullableType(alternative) ? makeNullable$default(alternative.unwrap(), false, 1) : alternative;
            arrayList.isEmpty();
            // The set collapses members that became equal after conversion and keeps their
            // first-seen order, so the new constructor may have fewer members than the original.
            LinkedHashSet linkedHashSet = new LinkedHashSet(arrayList);
            linkedHashSet.hashCode();
            updated = new IntersectionTypeConstructor(linkedHashSet);
            // The alternative computed above is attached to the new constructor before the type is
            // created.
            updated = updated.setAlternative(newAlternative);
        }
        if (updated == null) {
            return null;
        }
        // createType turns the rebuilt constructor into the SimpleType returned to makeNullable or
        // makeSimpleNullable.
        return updated.createType();
    }

    /**
     * Same steps as makeNullable, but for SimpleType, with makeNullableAsSpecified(false) as the last fallback.
     */
    public static final SimpleType makeSimpleNullable(SimpleType type, boolean z) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        SimpleType cached = DefinitelyNotNullType.Companion.makeDefinitelyNotNull(type, z, false);
        if (cached != null) {
            return cached;
        }
        SimpleType approximateIntersection = approximateIntersection(type);
        return approximateIntersection != null ? approximateIntersection : type.makeNullableAsSpecified(false);
    }

    /**
     * Reads in 8192-char chunks until read returns a negative count, appending each chunk to a
     * StringWriter. An empty reader gives the empty string, an IOException from read propagates,
     * and the reader is left open.
     */
    public static final String readAll(Reader reader) throws IOException {
        int read;
        StringWriter stringWriter = new StringWriter();
        char[] buffer = new char[8192];
        while (true) {
            read = reader.read(buffer);
            if (read < 0) {
                break;
            }
            stringWriter.write(buffer, 0, read);
        }
        String result = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(result, "buffer.toString()");
        return result;
    }

    /**
     * Nothing is recorded for the LookupTracker.DO_NOTHING tracker or for a source without a location. When
     * tracker.getRequiresPosition() is false, Position.NO_POSITION replaces the real position.
     */
    public static final void recordClassifierLookup(LookupTracker tracker, LookupLocation from, ClassDescriptor scopeOwner, Name name) {
        Intrinsics.checkNotNullParameter(tracker, "<this>");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        if (tracker == LookupTracker.DO_NOTHING.INSTANCE) {
            return;
        }
        LocationInfo location = from.getLocation();
        if (location == null) {
            return;
        }
        Position position = tracker.getRequiresPosition() ? location.getPosition() : Position.Companion.getNO_POSITION();
        String filePath = location.getFilePath();
        // Unlike recordPackageLookup, the scope and lookup names are built only after both early
        // returns, so a skipped lookup costs no name conversion.
        String scopeName = DescriptorUtils.getFqName(scopeOwner).asString();
        Intrinsics.checkNotNullExpressionValue(scopeName, "getFqName(scopeOwner).asString()");
        String nameString = name.asString();
        Intrinsics.checkNotNullExpressionValue(nameString, "name.asString()");
        // Records the lookup with ScopeKind.CLASSIFIER, while recordPackageLookup below uses
        // ScopeKind.PACKAGE with the package's own fqName.
        tracker.record(filePath, position, scopeName, ScopeKind.CLASSIFIER, nameString);
    }

    public static final void recordPackageLookup(LookupTracker tracker, LookupLocation from, PackageFragmentDescriptor scopeOwner, Name name) {
        Intrinsics.checkNotNullParameter(tracker, "<this>");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        // Both names are built before the early returns, so getFqName() and asString() run even when nothing gets
        // recorded.
        String asString = scopeOwner.getFqName().asString();
        Intrinsics.checkNotNullExpressionValue(asString, "scopeOwner.fqName.asString()");
        String asString2 = name.asString();
        Intrinsics.checkNotNullExpressionValue(asString2, "name.asString()");
        if (tracker == LookupTracker.DO_NOTHING.INSTANCE) {
            return;
        }
        LocationInfo location = from.getLocation();
        if (location == null) {
            return;
        }
        Position position = tracker.getRequiresPosition() ? location.getPosition() : Position.Companion.getNO_POSITION();
        tracker.record(location.getFilePath(), position, asString, ScopeKind.PACKAGE, asString2);
    }

    /**
     * Returns an immutable one-element set. Collections.singleton also accepts null, and no null
     * check is made here.
     */
    public static final <T> Set<T> singletonSet(T element) {
        Set<T> singleton = Collections.singleton(element);
        Intrinsics.checkNotNullExpressionValue(singleton, "java.util.Collections.singleton(element)");
        return singleton;
    }

    /**
     * With arguments, ArraysKt.toSet drops duplicates and keeps first-seen order, so setOf("a",
     * "b", "a") gives a set of size 2.
     */
    public static final <T> Set<T> setOf(T... elements) {
        // No arguments returns the shared kotlin.collections.EmptySet.INSTANCE instead of building a new set.
        return elements.length > 0 ? kotlin.collections.ArraysKt.toSet(elements) : kotlin.collections.EmptySet.INSTANCE;
    }

    public static final SimpleType abbreviate(SimpleType type, SimpleType abbreviatedType) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        Intrinsics.checkNotNullParameter(abbreviatedType, "abbreviatedType");
        // The type is returned unchanged when KotlinTypeKt.isError(type) holds. Otherwise it is wrapped
        // together with abbreviatedType.
        return kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt.isError(type) ? type : new kotlin.reflect.jvm.internal.impl.types.AbbreviatedType(type, abbreviatedType);
    }
}
