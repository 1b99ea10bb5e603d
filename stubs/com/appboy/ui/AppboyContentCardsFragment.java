package com.appboy.ui;

import com.appboy.events.ContentCardsUpdatedEvent;

/**
 * Stand-in for the Braze SDK's content cards screen, with the static body of its update listener. It logs
 * nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class AppboyContentCardsFragment {

    public static void e(AppboyContentCardsFragment fragment, ContentCardsUpdatedEvent event) { }
}
