package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * A block of the subscriptions screen: the rows of one subscription (or of the sign-in and credit
 * card), one under the other, with some space below the block.
 */
public class SettingsBlockView extends LinearLayout {

    public SettingsBlockView(Context context) {
        this(context, null);
    }

    public SettingsBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, 0, 0, padding);
    }
}
