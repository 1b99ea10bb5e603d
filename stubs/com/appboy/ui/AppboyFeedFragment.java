package com.appboy.ui;

import android.widget.ListView;
import com.appboy.events.FeedUpdatedEvent;

/**
 * Stand-in for the Braze SDK's news feed screen, with the static bodies of its tasks. It logs nothing, sends
 * nothing and shows no in-app messages: each call does nothing.
 */
public class AppboyFeedFragment {

    public static void f(AppboyFeedFragment fragment) { }

    public static void g(AppboyFeedFragment fragment, FeedUpdatedEvent event, ListView listView) { }
}
