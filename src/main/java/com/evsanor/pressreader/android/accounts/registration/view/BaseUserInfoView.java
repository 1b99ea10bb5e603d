package com.evsanor.pressreader.android.accounts.registration.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the forms that edit the reader's profile. The screen hosting a form listens to it:
 * presenter is that listener, told when the profile was saved, when the form navigates on, and
 * when the form is closed.
 */
public abstract class BaseUserInfoView extends FrameLayout {

    public interface Listener {
        void onProfileUpdated();

        void onNavigate();

        void close();
    }

    public Listener presenter;

    protected BaseUserInfoView(Context context) {
        super(context);
    }

    protected BaseUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.presenter = listener;
    }
}
