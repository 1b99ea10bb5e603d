package com.twitter.sdk.android.tweetui.internal;

/**
 * Stand-in for the Twitter Kit SDK's video view. It plays nothing; it keeps whether it was started or
 * paused.
 */
public class VideoView {

    private boolean playing;

    /** Whether it is playing. */
    public boolean c() {
        return playing;
    }

    /** Pauses. */
    public void e() {
        playing = false;
    }

    /** Starts. */
    public void h() {
        playing = true;
    }
}
