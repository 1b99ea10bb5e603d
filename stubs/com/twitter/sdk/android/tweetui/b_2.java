package com.twitter.sdk.android.tweetui;

import android.view.View;
import com.twitter.sdk.android.tweetui.internal.VideoView;

/**
 * Stand-in for the Twitter Kit SDK's view owner (obfuscated name) shared by its click listeners: a view and
 * a video view.
 */
public class b_2 {

    public View d;
    public VideoView a;
}
