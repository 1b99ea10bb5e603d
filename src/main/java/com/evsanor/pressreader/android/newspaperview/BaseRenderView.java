package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view that draws a page of the reading screen, with the boxes laid over it.
 */
public class BaseRenderView extends View {

    private final DisplayBox displayBox = new DisplayBox();

    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayBox getDisplayBox() {
        return displayBox;
    }
}
