package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A row of the account settings with an on/off switch: a name, an optional description under it
 * (hidden until the screen sets and shows it) and the switch. The row itself takes the clicks; the
 * screen flips the switch from its own state, so the switch does not toggle on its own.
 */
public class SettingsCheckBoxView extends LinearLayout {

    private final TextView name;
    private final TextView description;
    private final SwitchCompat checkBox;

    public SettingsCheckBoxView(Context context) {
        this(context, null);
    }

    public SettingsCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setClickable(true);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        name = new TextView(context);
        description = new TextView(context);
        description.setVisibility(View.GONE);
        texts.addView(name);
        // The row's label, when the layout gives it as android:text.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        name.setText(attributes.getText(0));
        attributes.recycle();
        texts.addView(description);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        checkBox = new SwitchCompat(context);
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getName() {
        return name;
    }

    public TextView getDescription() {
        return description;
    }

    public SwitchCompat getCheckBox() {
        return checkBox;
    }
}
