package com.evsanor.pressreader.android.accounts.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A row of the subscriptions screen with a name and a switch (auto-delivery of a title): the action
 * row with a switch at its end. The row takes the clicks; the screen sets the switch from what the
 * service holds.
 */
public class SettingsSwitchView extends SettingsActionView {

    private final SwitchCompat switchView;

    public SettingsSwitchView(Context context) {
        this(context, null);
    }

    public SettingsSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new SwitchCompat(context);
        switchView.setClickable(false);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
    }

    public SwitchCompat getSwitch() {
        return switchView;
    }
}
