package com.appboy.ui.inappmessage.views;

import android.view.View;

/**
 * Stand-in for the Braze SDK's in-app message view, with the static body of its click listener. It logs
 * nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class AppboyInAppMessageModalView {

    public static void b(AppboyInAppMessageModalView view, View clicked) { }
}
