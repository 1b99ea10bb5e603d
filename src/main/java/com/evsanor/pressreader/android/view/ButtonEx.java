package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button that shows one of its states at a time: a text, an optional icon before it and whether
 * it is selected (an opinion's "Support now" or "Supporting"), or that it is loading.
 */
public class ButtonEx extends AppCompatButton {

    public ButtonEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text put aside while the button shows that it is loading. */
    CharSequence label;

    /** While loading the button shows no text. */
    public void setLoading(boolean loading) {
        if (loading && label == null) {
            label = getText();
            setText("");
        } else if (!loading && label != null) {
            setText(label);
            label = null;
        }
    }

    /** Shows textRes with iconRes (0: none) before it, selected or not. */
    public void setState(int textRes, int iconRes, boolean selected) {
        setText(textRes);
        setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        setSelected(selected);
    }
}
