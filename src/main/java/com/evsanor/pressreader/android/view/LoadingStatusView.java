package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.thanthi.dtnext.dtnextapplication.R;

/**
 * Stands in place of a list while it has nothing to show: a spinner while loading, or a message
 * with an optional retry button. Screens put their retry action on getButton().
 */
public class LoadingStatusView extends FrameLayout {

    public final ProgressBar progress;
    public final TextView message;
    public final Button button;

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(R.string.btn_retry);
        column.addView(progress);
        column.addView(message);
        column.addView(button);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hide();
    }

    public View getButton() {
        return button;
    }

    /** The spinner, with the message under it when one is given. */
    public void showLoading(String text) {
        progress.setVisibility(VISIBLE);
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        button.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /** The message alone, with the retry button when showButton is set. */
    public void showMessage(String text, boolean showButton) {
        progress.setVisibility(GONE);
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        button.setVisibility(showButton ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    /** The message alone, without the retry button. */
    public void showMessage(String text) {
        showMessage(text, false);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** showMessage for callers holding the view; the last two values are unused defaults. */
    public static void showMessage(LoadingStatusView view, String text, boolean showButton, int defaults, Object marker) {
        view.showMessage(text, showButton);
    }
}
