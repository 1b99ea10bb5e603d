package com.evsanor.pressreader.android.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around the service spinner of a publication's details; its bottom padding keeps the
 * space below the spinner while the spinner shows.
 */
public class ServiceSelectionFrameLayout extends FrameLayout {

    public ServiceSelectionFrameLayout(Context context) {
        super(context);
    }

    public ServiceSelectionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
