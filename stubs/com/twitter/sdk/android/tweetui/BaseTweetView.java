package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;
import links.LinkListener;

/**
 * Stand-in for the Twitter Kit SDK's tweet view: its link listener.
 */
public class BaseTweetView extends LinearLayout {

    public LinkListener c;

    public BaseTweetView(Context context) {
        super(context);
    }
}
