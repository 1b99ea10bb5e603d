package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the account settings that shows one property: its name above its value (service name,
 * nickname, email, card, ...), over a thin divider that the screen hides on the first row.
 */
public class SettingsPropertyView extends LinearLayout {

    private final TextView name;
    private final TextView value;
    private final View divider;

    public SettingsPropertyView(Context context) {
        this(context, null);
    }

    public SettingsPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, padding / 16)));
        name = new TextView(context);
        name.setPadding(padding, padding, padding, 0);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        value = new TextView(context);
        value.setPadding(padding, 0, padding, padding);
        addView(value, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getName() {
        return name;
    }

    public TextView getValue() {
        return value;
    }

    public View getDivider() {
        return divider;
    }
}
