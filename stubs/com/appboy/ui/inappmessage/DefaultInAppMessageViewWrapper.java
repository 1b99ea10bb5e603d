package com.appboy.ui.inappmessage;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

/**
 * Stand-in for the Braze SDK's in-app message view wrapper, with the static bodies of its listeners. It logs
 * nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class DefaultInAppMessageViewWrapper {

    public static void a(DefaultInAppMessageViewWrapper wrapper, View view) { }

    public static void b(DefaultInAppMessageViewWrapper wrapper, View view) { }

    /** Leaves the insets as they came. */
    public static WindowInsetsCompat _lambda$addInAppMessageViewToViewGroup$0(View messageView, View view, WindowInsetsCompat insets) {
        return insets;
    }
}
