/*
 * Static helpers with no shared state: byte-range comparison and bounds checking, a base64 encoder
 * and a byte-to-two-character lookup, a theme colour lookup on Android, Kotlin reflection bridges
 * from KProperty, KFunction and KType to Java Field, Method and Type, a JVM signature builder for
 * Kotlin class descriptors, and routines for starting coroutines and handling their exceptions. No
 * helper here calls another one in the file.
 */
package app.homefeed;

import android.content.Context;
import android.content.res.TypedArray;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.reflect.jvm.internal.UtilKt;
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.DescriptorBasedTypeSignatureMappingKt;
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents;
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfigurationImpl;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName;

public class FeedUtilsKt {
    /**
     * Compares byteCount bytes from the two offsets and stops at the first difference; a byteCount
     * of 0 gives true. Bounds are not checked here, so offsets out of range throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final boolean rangeEquals(byte[] $this$regionMatches, int thisOffset, byte[] other, int otherOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if ($this$regionMatches[i + thisOffset] != other[i + otherOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fails when either value is negative (OR-ing them sets the sign bit if one is) or the range
     * runs past the size; subtracting instead of adding avoids long overflow. Example: size 10,
     * offset 4, byteCount 7 fails since 10 - 4 = 6 < 7, while byteCount 6 passes.
     */
    public static final void checkOffsetAndCount(long $this$checkBounds, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > $this$checkBounds || $this$checkBounds - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + $this$checkBounds + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Resolves attr in the context's theme and returns its colour, or 0 when it holds none; the
     * TypedArray is recycled in finally even if getColor throws.
     */
    public static final int resolveAttributeColor(Context $this$resolveAttributeColor, int attr) {
        TypedArray a = $this$resolveAttributeColor.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Takes the class's fully qualified name; when JavaToKotlinClassMap maps it to a Java class,
     * that class's JVM internal name is used, otherwise the name is computed from the descriptor.
     * The components' signature method joins the result with jvmDescriptor.
     */
    public static final String computeJvmSignature(SignatureBuildingComponents $this$computeJvmSignature, ClassDescriptor classDescriptor, String jvmDescriptor) {
        String base64Encode;
        JavaToKotlinClassMap this_$iv = JavaToKotlinClassMap.INSTANCE;
        FqNameUnsafe fqNameReplaceSpecialNames = DescriptorUtilsKt.getFqNameSafe(classDescriptor).toUnsafe();
        ClassId classId = this_$iv.mapKotlinToJava(fqNameReplaceSpecialNames);
        if (classId == null) {
            base64Encode = DescriptorBasedTypeSignatureMappingKt.computeInternalName(classDescriptor, TypeMappingConfigurationImpl.INSTANCE);
        } else {
            String e = JvmClassName.byClassId(classId).getInternalName();
            base64Encode = e;
        }
        return $this$computeJvmSignature.signature(base64Encode, jvmDescriptor);
    }

    /**
     * Creates the coroutine unintercepted, wraps it with its dispatcher through intercepted, and
     * resumes it with Unit in cancellable mode.
     */
    public static void startCoroutineSafely$default(kotlin.jvm.functions.Function2 $this$startCoroutineSafely, Object receiver, kotlin.coroutines.Continuation completion, kotlin.jvm.functions.Function1 handleException, int $i$f$startCoroutineSafely) {
        try {
            kotlinx.coroutines.internal.DispatchedContinuationKt.resumeCancellableWith(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted($this$startCoroutineSafely, receiver, completion)), kotlin.Unit.INSTANCE, null);
        } catch (Throwable ex) {
            // Any throwable raised while starting is handed to completion through kotlin.ResultKt.createFailure instead
            // of propagating to the caller.
            completion.resumeWith(kotlin.ResultKt.createFailure(ex));
        }
    }

    /**
     * Returns the backing Java field of a property from the Kotlin reflection runtime, or null
     * when the property is not such an object or has no backing field.
     */
    public static final Field javaFieldOf(kotlin.reflect.KProperty<?> $this$javaField) {
        kotlin.reflect.jvm.internal.KPropertyImpl<?> c = UtilKt.asKPropertyImpl($this$javaField);
        if (c != null) {
            return c.getJavaField();
        }
        return null;
    }

    /**
     * Returns null when the function is not a KCallableImpl, has no caller, or its caller's member
     * is not a Method, for example a constructor.
     */
    public static final Method javaMethodOf(kotlin.reflect.KFunction<?> $this$javaMethod) {
        kotlin.reflect.jvm.internal.calls.Caller<?> caller;
        Member callerMember;
        Member member = null;
        kotlin.reflect.jvm.internal.KCallableImpl<?> impl = UtilKt.asKCallableImpl($this$javaMethod);
        if (!(impl == null || (caller = impl.getCaller()) == null)) {
            callerMember = caller.getMember();
        } else {
            callerMember = null;
        }
        if (callerMember instanceof Method) {
            member = callerMember;
        }
        return (Method) member;
    }

    public static final Type javaTypeOf(kotlin.reflect.KType $this$javaType) {
        // Lookup order: the cached type first, then KTypeBase.getJavaType(), then TypesJVMKt.getJavaType as the
        // last resort.
        Type type = $this$javaType instanceof kotlin.reflect.jvm.internal.KTypeImpl ? ((kotlin.reflect.jvm.internal.KTypeImpl) $this$javaType).getJavaType() : null;
        if (type == null) {
            if (!($this$javaType instanceof kotlin.jvm.internal.KTypeBase) || (type = ((kotlin.jvm.internal.KTypeBase) $this$javaType).getJavaType()) == null) {
                type = kotlin.reflect.TypesJVMKt.getJavaType($this$javaType);
            }
        }
        return type;
    }

    /**
     * Indexes the table qq.b_2.a with the high four bits and then the low four bits of the byte.
     * The & 15 mask keeps both indices between 0 and 15 even for negative bytes, where >>
     * sign-extends: (byte) 0xA7 gives 10 and 7.
     */
    public static final String byteToHex(byte $this$toHexString) {
        char[] chars = new char[2];
        char[] hexDigits = qq.b_2.a;
        chars[0] = hexDigits[($this$toHexString >> 4) & 15];
        chars[1] = hexDigits[$this$toHexString & 15];
        return new String(chars);
    }

    /**
     * If the handler throws an exception other than the one being handled, a RuntimeException
     * wrapping it, with the original added as suppressed, is reported instead; a rethrow of the
     * same exception is reported unchanged.
     */
    public static final void handleCoroutineException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        try {
            // If a handler is present it handles the exception and the method returns; otherwise
            // control falls through to kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException.
            CoroutineExceptionHandler coroutineExceptionHandler = context.get(CoroutineExceptionHandler.Key);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            if (exception != handlerException) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                kotlin.ExceptionsKt.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
        }
        kotlinx.coroutines.internal.CoroutineExceptionHandlerImpl_commonKt.handleUncaughtCoroutineException(context, exception);
    }

    /**
     * Uses the standard base64 alphabet, turning each three input bytes into four characters.
     * Example: 4 bytes leave remainder 1, so 2 zero bytes are added, eight characters are produced
     * and the last two become '=='; a length divisible by three, 0 included, needs no padding.
     */
    public static String base64Encode(byte[] rawPassword) {
        String bcryptBase64 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        // input is zero-padded to a multiple of 3 bytes; the padding is replaced by '=' at the end
        int extraBytes = 3 - (rawPassword.length % 3);
        int length = extraBytes == 3 ? 0 : extraBytes;
        byte[] filledPassword = new byte[(rawPassword.length + length)];
        System.arraycopy(rawPassword, 0, filledPassword, 0, rawPassword.length);
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < rawPassword.length) {
            // Packs three bytes big-endian into 24 bits; & 255 stops negative bytes from
            // sign-extending into the higher bits.
            int b = (((filledPassword[i] & 255) << 16) + ((filledPassword[i + 1] & 255) << 8)) + (filledPassword[i + 2] & 255);
            sb.append(bcryptBase64.charAt((b >> 18) & 63));
            sb.append(bcryptBase64.charAt((b >> 12) & 63));
            sb.append(bcryptBase64.charAt((b >> 6) & 63));
            sb.append(bcryptBase64.charAt(b & 63));
            i += 3;
        }
        String str = sb.substring(0, sb.length() - length) + "==".substring(0, length);
        return str;
    }
}
