package com.twitter.sdk.android.tweetcomposer;

/**
 * Stand-in for the Twitter Kit SDK's tweet composer controller (obfuscated name). No one is signed in, so
 * nothing is posted.
 */
public class a_2 {

    /** Closes the composer: nothing to do here. */
    public void a() {
    }

    /** The composer's callbacks. */
    public static class b_2 {

        public final a_2 this$0;

        public b_2(a_2 controller) {
            this.this$0 = controller;
        }

        /** Posts a tweet: not signed in, so nothing is posted. */
        public void a(String tweetText) {
        }
    }
}
