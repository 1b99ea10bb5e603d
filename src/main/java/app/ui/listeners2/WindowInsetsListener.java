/*
 * Passes window insets to a static method of DefaultInAppMessageViewWrapper, handing it both the
 * view stored at construction and the view the insets arrived for, and returns that method's
 * result.
 */
package app.ui.listeners2;

import android.view.View;

import com.appboy.ui.inappmessage.DefaultInAppMessageViewWrapper;

import dispatch.Dispatcher;

import ui.view.InsetsCompat;
import ui.view.InsetsListener;

public final class WindowInsetsListener implements InsetsListener, Dispatcher.Callback {

    public final View view;

    public WindowInsetsListener(View view, int i) {
        this.view = view;
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insetsCompat) {
        return DefaultInAppMessageViewWrapper. _lambda$addInAppMessageViewToViewGroup$0(this.view, view, insetsCompat);
    }
}
