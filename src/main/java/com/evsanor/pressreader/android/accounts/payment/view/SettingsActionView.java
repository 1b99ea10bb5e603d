package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A row of the account settings that runs an action when clicked (edit profile, sign out, ...).
 * It shows one line of text, the action's name, which the screen sets through getName().
 */
public class SettingsActionView extends FrameLayout {

    private final TextView name;

    public SettingsActionView(Context context) {
        this(context, null);
    }

    public SettingsActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setClickable(true);
        name = new TextView(context);
        addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        // The row's label, when the layout gives it as android:text.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        name.setText(attributes.getText(0));
        attributes.recycle();
    }

    public TextView getName() {
        return name;
    }
}
