package com.twitter.sdk.android.tweetcomposer.internal.util;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Stand-in for the Twitter Kit SDK's scroll view that reports its scrolling.
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    /** Its scroll listener. */
    public interface a_2 {
    }
}
