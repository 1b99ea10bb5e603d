/*
 * Groups OpenGL ES 2.0 helpers, Kotlin type-reflection helpers and small formatting and animation
 * utilities. createProgram compiles and attaches each shader stage through compileShaderAndAttach,
 * then links, and calls checkGlError after each step. Compile and link failures are only logged,
 * so callers always get a program id back. The GL methods need a current GL context on the calling
 * thread. decorationOf, decorate and inheritDecoration work together so that a type can take on
 * the enhancement another type carries.
 */
package app.ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.util.Log;

import checks.NullChecks;

import mappings.KindTable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import kotlin.reflect.jvm.internal.impl.types.FlexibleType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.FlexibleTypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.SimpleTypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;

public class GlUtil {

    /**
     * Creates a {@link FloatBuffer} from a float[].
     *
     * @param input the buffer source.
     * @return the new buffer.
     */
    public static FloatBuffer createFloatBuffer(float[] input) {
        // Float.SIZE / Byte.SIZE is 32 / 8, or 4 bytes per float, so 3 floats take 12 bytes.
        int bytes = input.length * (Float.SIZE / Byte.SIZE);
        // GL reads vertex data from direct buffers in the platform's native byte order, so both
        // settings are needed.
        ByteBuffer inputBuffer = ByteBuffer.allocateDirect(bytes);
        inputBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer fb = inputBuffer.asFloatBuffer();
        fb.put(input);
        ((Buffer) fb).flip();
        return fb;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        int programId;
        programId = GLES20.glCreateProgram();
        checkGlError();
        compileShaderAndAttach(GLES20.GL_VERTEX_SHADER, vertexSource, programId);
        compileShaderAndAttach(GLES20.GL_FRAGMENT_SHADER, fragmentSource, programId);
        GLES20.glLinkProgram(programId);
        // The array is seeded with GL_FALSE, so a query that writes nothing reads as a failure.
        int[] linkStatus = new int[] {
                GLES20.GL_FALSE
        };
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A failed link is only logged; the id of the unlinked program is still returned.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e("GlUtil", android.support.v4.media.b_2.a("Unable to link shader program: \n")
                    .append(GLES20.glGetProgramInfoLog(programId)).toString());
        }
        checkGlError();
        return programId;
    }

    /**
     * Creates a compiled shader, attaches it to the provided program.
     *
     * @param shaderType the shader type.
     * @param source the shader source.
     * @param program the program in which the shader will be compiled.
     */
    public static void compileShaderAndAttach(int shaderType, String source, int program) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] values = new int[] {
                GLES20.GL_FALSE
        };
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, values, 0);
        // The info log is printed together with the source. The shader is still attached even when
        // it failed to compile.
        if (values[0] != GLES20.GL_TRUE) {
            Log.e("GlUtil", GLES20.glGetShaderInfoLog(shader) + ", source: " + source);
        }
        GLES20.glAttachShader(program, shader);
        // Deleting after attaching only marks the shader; GL frees it once it is detached or its
        // program is deleted.
        GLES20.glDeleteShader(shader);
        checkGlError();
    }

    /**
     * Checks for OpenGL errors.
     */
    public static void checkGlError() {
        // glGetError reports one error flag per call, so the loop drains every pending flag and
        // stale errors do not show up in later checks.
        for (int error = GLES20.glGetError(); error != GLES20.GL_NO_ERROR; error = GLES20.glGetError()) {
            Log.e("GlUtil", android.support.v4.media.b_2.a("glError ").append(GLU.gluErrorString(error)).toString());
        }
    }

    /**
     * Returns the decoration carried by the given type, or null if it has none.
     */
    public static final KotlinType decorationOf(KotlinType type) {
        NullChecks.checkParameter(type, "<this>");
        return type instanceof TypeWithEnhancement ? ((TypeWithEnhancement) type).getEnhancement() : null;
    }

    /**
     * Formats a duration in milliseconds as h:mm:ss, or as m:ss when it is under an hour.
     */
    public static String formatDuration(long millis) {
        // For example, 3,725,000 ms is 3725 s, which gives 1 hour, 2 minutes and 5 seconds, so
        // "1:02:05". 125,000 ms gives "2:05".
        int totalSeconds = (int) (millis / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%1$d:%2$02d:%3$02d", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(seconds));
        }
        return String.format(Locale.getDefault(), "%1$d:%2$02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    /**
     * A null list gives the shared empty list. Otherwise the result is a read-only view, so later
     * changes to list still show through it.
     */
    public static <T> List<T> unmodifiableOrEmpty(List<T> list) {
        if (list == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * If origin carries no enhancement, decorate returns type unchanged.
     */
    public static final UnwrappedType inheritDecoration(UnwrappedType type, KotlinType origin) {
        NullChecks.checkParameter(type, "<this>");
        NullChecks.checkParameter(origin, "origin");
        return decorate(type, decorationOf(origin));
    }

    /**
     * Interleaves the characters of both strings; the first may be at most one character longer than the second.
     */
    public static String interleave(String first, String second) {
        // The length difference must be 0 or 1. For example, "ace" and "bd" give "abcde", while
        // "ab" and "abc" throw.
        int lengthDifference = first.length() - second.length();
        if (lengthDifference < 0 || lengthDifference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        int length = first.length();
        int capacity = second.length() + length;
        StringBuilder builder = new StringBuilder(capacity);
        for (int index = 0; index < first.length(); index++) {
            builder.append(first.charAt(index));
            // This guard skips the second string when first is one character longer and the loop
            // reaches first's last character.
            if (second.length() > index) {
                builder.append(second.charAt(index));
            }
        }
        return builder.toString();
    }

    /**
     * Plays the animators together, preceded by an empty animator that lasts as long as the longest of them.
     */
    public static void playTogetherSpanned(AnimatorSet set, List<Animator> list) {
        // The span is the largest delay plus duration. For example, (delay 100, duration 300) and
        // (0, 350) give 400.
        int size = list.size();
        long totalDuration = 0L;
        for (int index = 0; index < size; index++) {
            Animator animator = list.get(index);
            long startDelay = animator.getStartDelay();
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        Animator animator = ValueAnimator.ofInt(0, 0);
        animator.setDuration(totalDuration);
        // This changes the caller's list, so the list must support add. An empty list still gets a
        // placeholder with duration 0.
        list.add(0, animator);
        set.playTogether(list);
    }

    public static final DescriptorVisibility toTargetKind(Visibility kind) {
        NullChecks.checkParameter(kind, "<this>");
        // An entry in KindTable.table wins; without one, the value from
        // DescriptorVisibilities.toDescriptorVisibility is used.
        DescriptorVisibility target = (DescriptorVisibility) ((HashMap) KindTable.table).get(kind);
        return target == null ? DescriptorVisibilities.toDescriptorVisibility(kind) : target;
    }

    /**
     * A null decoration returns type as is. SimpleType and FlexibleType are wrapped in the
     * matching enhancement class, and any other UnwrappedType throws NoWhenBranchMatchedException.
     */
    public static final UnwrappedType decorate(UnwrappedType type, KotlinType decoration) {
        NullChecks.checkParameter(type, "<this>");
        if (decoration == null) {
            return type;
        }
        UnwrappedType decorated;
        if (type instanceof SimpleType) {
            decorated = new SimpleTypeWithEnhancement((SimpleType) type, decoration);
        } else {
            if (!(type instanceof FlexibleType)) {
                throw new NoWhenBranchMatchedException();
            }
            decorated = new FlexibleTypeWithEnhancement((FlexibleType) type, decoration);
        }
        return decorated;
    }
}
