package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of social network links of an article or profile; each link's click opens its address
 * in whatever app handles it.
 */
public class SocialNetworksView extends LinearLayout {

    public SocialNetworksView(Context context) {
        super(context);
    }

    public SocialNetworksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
