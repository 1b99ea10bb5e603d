package app.onboarding3;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import kotlin.jvm.internal.Intrinsics;

import lp.c0_2;
import lp.e0_2;
import lp.f1_2;
import lp.i1_2;
import lp.l0_2;
import lp.q_2;
import lp.v0_2;

import popup.PopupViewController;

import wn.u_2;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class TypeUtilsKt {
    /**
     * Removes every backstack entry whose controller is a PopupViewController and leaves the other
     * entries as they are.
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
            // Controllers are passed to the router in the order they appear in the backstack.
            router.popController(transaction.controller());
        }
    }

    /**
     * Each byte becomes two uppercase hex digits followed by a space, for example {0x0A, (byte)
     * 0xFF} gives "0A FF ". The result ends with a space and is 3 chars per byte, so the initial
     * capacity is only a starting size. An empty array gives an empty builder.
     */
    public static StringBuilder toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X ", Byte.valueOf(b)));
        }
        return sb;
    }

    /**
     * Uses q_2.Z0 first. If that gives null, an intersection constructor goes through
     * approximateIntersection, and any other type falls back to R0(false).
     */
    public static final i1_2 makeNullable(i1_2 type, boolean z) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        i1_2 cached = q_2.Z0(type, z);
        if (cached != null) {
            return cached;
        }
        l0_2 approximateIntersection = approximateIntersection(type);
        return approximateIntersection != null ? approximateIntersection : type.R0(false);
    }

    /**
     * Bit 0 of mask means z was not given, so it becomes false.
     */
    public static i1_2 makeNullable$default(i1_2 type, boolean z, int mask) {
        if ((mask & 1) != 0) {
            z = false;
        }
        return makeNullable(type, z);
    }

    /**
     * Returns null when the constructor is not a c0_2, or when no member matches f1_2.g, so
     * callers can use their own fallback.
     */
    public static final l0_2 approximateIntersection(e0_2 type) {
        v0_2 constructor = type.N0();
        c0_2 intersection = (c0_2) (!(constructor instanceof c0_2) ? null : constructor);
        if (intersection == null) {
            return null;
        }
        Iterable types = intersection.b;
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(types, 10));
        boolean z = false;
        // Each matching member is replaced by makeNullable$default on its Q0() with z defaulted to
        // false. Other members are kept unchanged.
        for (e0_2 member : (Iterable<e0_2>) types) {
            if (f1_2.g(member)) {
                member = makeNullable$default(member.Q0(), false, 1);
                z = true;
            }
            arrayList.add(member);
        }
        c0_2 updated = null;
        if (z) {
            e0_2 alternative = intersection.a;
            // A null alternative stays null, and the same f1_2.g rule applies to a non-null one.
            e0_2 newAlternative = alternative == null ? null : f1_2.g(alternative) ? makeNullable$default(alternative.Q0(), false, 1) : alternative;
            arrayList.isEmpty();
            // LinkedHashSet keeps first-seen order and merges members that became equal after
            // replacement.
            LinkedHashSet linkedHashSet = new LinkedHashSet(arrayList);
            linkedHashSet.hashCode();
            updated = new c0_2(linkedHashSet);
            updated.a = newAlternative;
        }
        if (updated == null) {
            return null;
        }
        return updated.c();
    }

    /**
     * Same steps as makeNullable, but for l0_2, with U0_2(false) as the last fallback.
     */
    public static final l0_2 makeSimpleNullable(l0_2 type, boolean z) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        l0_2 cached = q_2.Z0(type, z);
        if (cached != null) {
            return cached;
        }
        l0_2 approximateIntersection = approximateIntersection(type);
        return approximateIntersection != null ? approximateIntersection : type.U0_2(false);
    }

    /**
     * Reads in 8192-char chunks until read returns a negative count. An empty stream gives "". The
     * reader is left open for the caller, and an IOException propagates.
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
     * Nothing is recorded for the do_.c_2.a_2.a tracker or for a source without a location. When
     * tracker.a() is false, do_.e_2.c replaces the real position.
     */
    public static final void recordClassifierLookup(do_.c_2 tracker, do_.b_2 from, wn.c_2 scopeOwner, uo.e_2 name) {
        Intrinsics.checkNotNullParameter(tracker, "<this>");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        if (tracker == do_.c_2.a_2.a) {
            return;
        }
        do_.a_2 location = from.getLocation();
        if (location == null) {
            return;
        }
        do_.e_2 position = tracker.a() ? location.b() : do_.e_2.c;
        String filePath = location.a();
        String scopeName = xo.g_2.g(scopeOwner).b();
        Intrinsics.checkNotNullExpressionValue(scopeName, "getFqName(scopeOwner).asString()");
        String nameString = name.c();
        Intrinsics.checkNotNullExpressionValue(nameString, "name.asString()");
        tracker.b(filePath, position, scopeName, do_.f_2.CLASSIFIER, nameString);
    }

    public static final void recordPackageLookup(do_.c_2 tracker, do_.b_2 from, u_2 scopeOwner, uo.e_2 name) {
        Intrinsics.checkNotNullParameter(tracker, "<this>");
        Intrinsics.checkNotNullParameter(scopeOwner, "scopeOwner");
        // Both names are built before the early returns, so e() and c() run even when nothing gets
        // recorded.
        String asString = scopeOwner.e().b();
        Intrinsics.checkNotNullExpressionValue(asString, "scopeOwner.fqName.asString()");
        String asString2 = name.c();
        Intrinsics.checkNotNullExpressionValue(asString2, "name.asString()");
        if (tracker == do_.c_2.a_2.a) {
            return;
        }
        do_.a_2 location = from.getLocation();
        if (location == null) {
            return;
        }
        do_.e_2 position = tracker.a() ? location.b() : do_.e_2.c;
        tracker.b(location.a(), position, asString, do_.f_2.PACKAGE, asString2);
    }

    /**
     * Returns Collections.singleton, which is immutable and accepts a null element.
     */
    public static final <T> Set<T> singletonSet(T element) {
        Set<T> singleton = Collections.singleton(element);
        Intrinsics.checkNotNullExpressionValue(singleton, "java.util.Collections.singleton(element)");
        return singleton;
    }

    public static final <T> Set<T> setOf(T... elements) {
        // No arguments returns the shared kotlin.collections.EmptySet.INSTANCE instead of building a new set.
        return elements.length > 0 ? kotlin.collections.ArraysKt.toSet(elements) : kotlin.collections.EmptySet.INSTANCE;
    }

    public static final l0_2 abbreviate(l0_2 type, l0_2 abbreviatedType) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        Intrinsics.checkNotNullParameter(abbreviatedType, "abbreviatedType");
        // The type is returned unchanged when d.a_2.l(type) holds. Otherwise it is wrapped
        // together with abbreviatedType.
        return d.a_2.l(type) ? type : new lp.a_2(type, abbreviatedType);
    }
}
