package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Twitter Kit SDK's video controls: the video they drive.
 */
public class VideoControlView extends FrameLayout {

    public VideoView a;

    public VideoControlView(Context context) {
        super(context);
    }

    /** Shows whether the video plays: no controls to update here. */
    public void c() {
    }
}
