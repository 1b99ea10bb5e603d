/*
 * Static helpers with no shared state: message text, Android permission checks, status-code names,
 * Kotlin type tests, saving and restoring child view state, a named call on an object value, and
 * hash map sizing. Links between them are few: getSignInStatusMessage falls back to
 * getStatusCodeString, the two type tests call each other, and restoreViewStates expects the array
 * from saveViewStates.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import app.g_2;
import app.k_2;
import app.n_2;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import androidx.core.view.ViewGroupKt;

import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt;

import z8.d_2;

public class ViewUtils {
    public static final String describeUnhandledType(Object object) {
        StringBuilder sb = new StringBuilder("ClassicTypeCheckerContext couldn't handle ");
        // getClass requires a non-null object; the message names its Kotlin class, then a space,
        // then its toString.
        sb.append(Reflection.getOrCreateKotlinClass(object.getClass()));
        sb.append(' ');
        sb.append(object);
        return sb.toString();
    }

    public static final <T> void appendElement(Appendable appendable, T element, Function1<? super T, ? extends CharSequence> function) throws IOException {
        // A given function wins over every type check below, even for a Character.
        if (function != null) {
            appendable.append(function.invoke(element));
        } else if (element != null ? element instanceof CharSequence : true) {
            appendable.append((CharSequence) element);
        } else if (element instanceof Character) {
            appendable.append(((Character) element).charValue());
        } else {
            appendable.append(String.valueOf(element));
        }
    }

    /**
     * 检查app是否拥有指定权限的核心方法
     */
    public static int checkAppPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String pkg = context.getPackageName();
        // A runtime permission denial returns -1 before app-ops are consulted.
        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }

        int sdk = Build.VERSION.SDK_INT;
        // Below API 23, or for a permission with no app op, passing the permission check alone
        // means granted.
        String op = sdk >= 23 ? AppOpsManager.permissionToOp(permission) : null;
        if (op == null) {
            return 0; // **** app is granted the permission
        }
        // Without a package name, the first package for this uid is used; a uid with no packages
        // counts as denied.
        if (pkg == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return -1;
            }
            pkg = packages[0];
        }

        if (sdk >= 23) {
            AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
            // Only mode 0, MODE_ALLOWED, returns 0; ignored or errored ops give -2, which keeps
            // app-op denial apart from the -1 permission denial.
            return appOps.noteProxyOpNoThrow(op, pkg) == 0 ? 0 : -2;
        }
        return -2;
    }

    public static String getSignInStatusMessage(int code) {
        switch (code) {
            // Sign-in codes are handled here; all others fall back to the general names.
            case 12500:
                return "A non-recoverable sign in failure occurred";
            case 12501:
                return "Sign in action cancelled";
            case 12502:
                return "Sign-in in progress";
            default:
                return getStatusCodeString(code);
        }
    }

    public static String getStatusCodeString(int status_code) {
        switch (status_code) {
            case -1:
                return "SUCCESS_CACHE";
            case 0:
                return "SUCCESS";
            case 2:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3:
                return "SERVICE_DISABLED";
            case 4:
                return "SIGN_IN_REQUIRED";
            case 5:
                return "INVALID_ACCOUNT";
            case 6:
                return "RESOLUTION_REQUIRED";
            case 7:
                return "NETWORK_ERROR";
            case 8:
                return "INTERNAL_ERROR";
            case 10:
                return "DEVELOPER_ERROR";
            case 13:
                return "ERROR";
            case 14:
                return "INTERRUPTED";
            case 15:
                return "TIMEOUT";
            case 16:
                return "CANCELED";
            case 17:
                return "API_NOT_CONNECTED";
            case 18:
                return "DEAD_CLIENT";
            case 19:
                return "REMOTE_EXCEPTION";
            case 20:
                return "CONNECTION_SUSPENDED_DURING_CALL";
            case 21:
                return "RECONNECTION_TIMED_OUT_DURING_UPDATE";
            case 22:
                return "RECONNECTION_TIMED_OUT";
            default:
                // Codes with no case, such as 1, 9, 11 or 12, give text like unknown status code:
                // 9.
                return "unknown status code: " + status_code;
        }
    }

    public static final boolean isDerivedFromTypeParameter(KotlinType type) {
        TypeParameterDescriptor typeParameterDescriptor;

        ClassifierDescriptor classifier = type.getConstructor().getDeclarationDescriptor();
        if (classifier instanceof TypeParameterDescriptor) {
            typeParameterDescriptor = (TypeParameterDescriptor) classifier;
        } else {
            typeParameterDescriptor = null;
        }
        if (typeParameterDescriptor == null) {
            return false;
        }
        // A type parameter is judged by its representative upper bound, so a chain of bounds is
        // followed down to a class.
        return isNonNothingClassType(TypeUtilsKt.getRepresentativeUpperBound(typeParameterDescriptor));
    }

    public static final boolean isNonNothingClassType(KotlinType type) {
        ClassifierDescriptor classifier = type.getConstructor().getDeclarationDescriptor();
        Boolean types;
        if (classifier == null) {
            types = null;
        } else {
            // the classifier is cast only after it has been checked to be a class
            boolean equals = InlineClassesUtilsKt.isInlineClass(classifier) && !Intrinsics.areEqual(DescriptorUtilsKt.getFqNameSafe((ClassDescriptor) classifier), StandardNames.RESULT_FQ_NAME);
            types = Boolean.valueOf(equals);
        }
        // True for an inline class other than the one named by RESULT_FQ_NAME; otherwise only a
        // type-parameter bound can pass, and for a plain class the other test returns false, which
        // ends the recursion.
        return Intrinsics.areEqual(types, Boolean.TRUE) || isDerivedFromTypeParameter(type);
    }

    public static final void restoreViewStates(ViewGroup viewGroup, SparseArray<Parcelable> sparseArray) {
        Iterator it = ViewGroupKt.getChildren(viewGroup).iterator();
        // Each direct child restores its whole subtree, so the array must come from saveViewStates
        // on children that keep the same IDs.
        while (it.hasNext()) {
            ((View) it.next()).restoreHierarchyState(sparseArray);
        }
    }

    public static final SparseArray<Parcelable> saveViewStates(ViewGroup viewGroup) {
        SparseArray<Parcelable> sparseArray = new SparseArray<>();
        // All children write into one array keyed by view ID; the group's own state is not saved.
        Iterator it = ViewGroupKt.getChildren(viewGroup).iterator();
        while (it.hasNext()) {
            ((View) it.next()).saveHierarchyState(sparseArray);
        }
        return sparseArray;
    }

    public static k_2 callObjectMethod(g_2 sparseArrayMapper, k_2 value, j2.g_2 evaluator, List list) {
        // The cast requires value to be an n_2; its a field is the method name being called.
        n_2 lookupResult= (n_2) value;
        // A stored entry for which b is true takes precedence, even one named hasOwnProperty.
        if (sparseArrayMapper.b(lookupResult.a)) {
            k_2 lookupVariable = sparseArrayMapper.C(lookupResult.a);
            if (lookupVariable instanceof k7.e_2) {
                // Only k7.e_2 entries are callable, and they receive the evaluator and argument
                // list unchanged.
                return ((k7.e_2) lookupVariable).a(evaluator, list);
            }
            throw new IllegalArgumentException(String.format("%s is not a function", new Object[]{lookupResult.a}));
        } else if ("hasOwnProperty".equals(lookupResult.a)) {
            d_2.y("hasOwnProperty", 1, list);
            // list.get(0) needs at least one argument, which goes through evaluator.h; b on its f
            // result picks k_2.M when true and k_2.N otherwise.
            return sparseArrayMapper.b(evaluator.h((k_2) list.get(0)).f()) ? k_2.M : k_2.N;
        } else {
            throw new IllegalArgumentException(String.format("Object has no function %s", new Object[]{lookupResult.a}));
        }
    }

    // Capacity for a hash map that holds mapSize entries at a load factor of 0.75.
    public static int calculateHashMapCapacity(int mapSize) {
        // Small sizes get one spare slot, e.g. 2 gives 3; a negative size such as -1 gives 0.
        if (mapSize < 3) {
            return mapSize + 1;
        }
        if (mapSize < 1073741824) {
            // Adding one after dividing by 0.75 keeps the entries under the resize threshold after
            // truncation: 12 gives 17, and 17 times 0.75 is 12.75.
            return (int) ((((float) mapSize) / 0.75f) + 1.0f);
        }
        // From 2^30 entries upward the result is pinned at Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
    }
}
