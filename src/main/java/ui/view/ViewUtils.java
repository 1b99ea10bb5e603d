/*
 * Static helpers with no shared state: a run-length penalty over a QR byte matrix, checks that
 * part of a row or column holds no 1, little-endian unsigned reads, a set hash that sums element
 * hashes, and small Context and View shortcuts.
 */
package ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Set;

import com.google.zxing.qrcode.encoder.ByteMatrix;

public class ViewUtils {
	/**
	 * mask true scans each row (array[i][j]), and false scans each column. A run of n equal cells,
	 * with n at least 5, adds 3 + (n − 5), so a run of 7 adds 5. bit starts at -1, so the first
	 * cell always opens a run. The check after the inner loop scores a run that reaches the edge.
	 */
	public static int computePenalty(ByteMatrix qRCodeWriter, boolean mask) {
		byte bit1;
		int matrixSize = mask ? qRCodeWriter.getHeight() : qRCodeWriter.getWidth();
		int mask1 = mask ? qRCodeWriter.getWidth() : qRCodeWriter.getHeight();
		int matrix = 0;
		for (int i = 0; i < matrixSize; ++i) {
			byte bit = -1;
			int point = 0;
			for (int j = 0; j < mask1; ++j) {
				bit1 = mask ? qRCodeWriter.getArray()[i][j] : qRCodeWriter.getArray()[j][i];
				if (bit1 == bit) {
					++point;
					continue;
				}
				if (point >= 5) {
					matrix += 3 + (point - 5);
				}
				bit = bit1;
				point = 1;
			}
			if (point < 5) continue;
			matrix += 3 + (point - 5);
		}
		return matrix;
	}

	public static final int getColorCompat(Context context, int n) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$this$getColorCompat");
		return androidx.core.content.ContextCompat.getColor(context, n);
	}

	public static final Drawable getDrawableCompat(Context context, int n) {
		return context.getDrawable(n);
	}

	public static final LayoutInflater layoutInflater(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(layoutInflater, "LayoutInflater.from(this)");
		return layoutInflater;
	}

	/**
	 * Checks indices from max(n, 0) up to, but not including, min(minLines, length). An empty
	 * range returns true, and any 1 returns false.
	 */
	public static boolean isWhiteHorizontal(byte[] rowMarch, int n, int minLines) {
		int n2;
		n = Math.max(n, 0);
		for (n2 = Math.min(minLines, rowMarch.length); n < n2; ++n) {
			minLines = rowMarch[n];
			if (minLines != 1) continue;
			return false;
		}
		return true;
	}

	/**
	 * Uses the same clamping over rows n2 to n3 of column n; n itself is not clamped.
	 */
	public static boolean isWhiteVertical(byte[][] centerAlign, int n, int n2, int n3) {
		int n4 = Math.max(n2, 0);
		for (n2 = Math.min(n3, centerAlign.length); n4 < n2; ++n4) {
			if (centerAlign[n4][n] != 1) continue;
			return false;
		}
		return true;
	}

	public static final void setVisible(View view, boolean zVisible) {
		// GONE rather than INVISIBLE, so a hidden view takes no layout space.
		int n = zVisible ? View.VISIBLE : View.GONE;
		view.setVisibility(n);
	}


	/**
	 * Adds element hash codes with int overflow wrapping, and a null element counts as 0. The sum
	 * does not depend on iteration order, as Set.hashCode requires.
	 */
	public static int hashCodeOfSet(Set<?> set) {
		int result = 0;
		for (Object obj : set) {
			result += obj != null ? obj.hashCode() : 0;
		}
		return result;
	}

	/**
	 * Masking with 0xFF stops negative bytes from sign-extending; bytes 0x34, 0x12 give 0x1234.
	 */
	public static int readUnsignedShortLE(byte[] bytes, int offset) {
		int valueInt = bytes[offset] & 0xFF;
		valueInt |= (bytes[offset + 1] & 0xFF) << 8;
		return valueInt;
	}

	public static long readUnsignedIntLE(byte[] bytes, int offset) {
		long value = readUnsignedShortLE(bytes, offset);
		// The shift happens in int, so a high half of 0x8000 makes a negative int that
		// sign-extends when widened to long. The final mask keeps only the low 32 bits, giving
		// 0x80000000 as a positive long.
		value |= readUnsignedShortLE(bytes, offset + 2) << 16;
		return value & 0xFFFFFFFFL;
	}
}
