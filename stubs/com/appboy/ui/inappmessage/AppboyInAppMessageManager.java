package com.appboy.ui.inappmessage;

import com.appboy.events.InAppMessageEvent;

/**
 * Stand-in for the Braze SDK's in-app message manager, with the static bodies of its listeners. It logs
 * nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class AppboyInAppMessageManager {

    public static void a(AppboyInAppMessageManager manager, InAppMessageEvent event) { }

    public static void b(AppboyInAppMessageManager manager) { }
}
