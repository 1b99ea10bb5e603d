/*
 * Holds corner, border and shadow styling for a rounded view, filled from XML attributes, and
 * turns the stored radius into pixels for a given item size. A radius given as a dimension is
 * absolute, while one given as a plain float is a fraction of the item's size.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.handlers.AttrIds;

public class CornerStyleAttributes {

    public int shadowRadius;
    public int shadowDx;
    public int shadowDy;
    public int shadowColor;

    public int borderWidth;
    public int borderColor;

    public float cornerRadius;
    public RadiusUnit radiusUnit;
    public CornerMode cornerMode = CornerMode.RoundAllCorners;

    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint strokePaint = new Paint(fillPaint);

    // Calculates corner radius. s1 is the width or height of rounded item
    public float getRadius(int s1) {
        float s2 = cornerRadius;
        // A relative radius is capped at 1 before scaling, with no lower bound: 0.5 on a 200-pixel
        // side gives 100, and 1.5 gives 200. An absolute radius is returned unchanged.
        if (radiusUnit == RadiusUnit.RELATIVE) {
            s2 = Math.min(1, s2) * s1;
        }
        return  s2;
    }

    public void applyAttributes(Context context, AttributeSet set) {
        TypedArray ta = context.obtainStyledAttributes(set, AttrIds.roundedCorners);
        TypedValue cornerRadius = new TypedValue();

        // Any other value type at index 2 leaves cornerRadius and radiusUnit as they were, so
        // radiusUnit may stay null, which getRadius treats like an absolute radius.
        if (ta.getValue(2, cornerRadius)) {
            if (cornerRadius.type == TypedValue.TYPE_DIMENSION) {
                this.cornerRadius = ta.getDimension(2, 0);
                radiusUnit = RadiusUnit.ABSOLUTE;
            } else if (cornerRadius.type == TypedValue.TYPE_FLOAT) {
                this.cornerRadius = ta.getFloat(2, 0);
                radiusUnit = RadiusUnit.RELATIVE;
            }
        }

        borderWidth = (int) ta.getDimension(1, 0f);
        borderColor = ta.getColor(0, 0);

        boolean roundTopCorners = ta.getBoolean(3, false);
        cornerMode = (roundTopCorners) ? CornerMode.RoundTopCorners: CornerMode.RoundAllCorners;

        ta.recycle();
    }

    public enum RadiusUnit {
        ABSOLUTE,
        RELATIVE
    }

    public enum CornerMode {
        RoundAllCorners,
        RoundTopCorners
    }
}
