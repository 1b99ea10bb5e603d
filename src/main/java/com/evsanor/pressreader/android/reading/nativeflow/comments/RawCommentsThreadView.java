package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.core.Service;

/**
 * The comments of an article shown under its text, inside the article's scrolling view: no frame
 * of its own, and the list as tall as its rows.
 */
public class RawCommentsThreadView extends BaseCommentsThreadView {

    public RawCommentsThreadView(Context context, AttributeSet attrs, Listener listener, Service service) {
        super(context, attrs);
        this.listener = listener;
        this.service = service;
        list.setNestedScrollingEnabled(false);
        // the article's own title is shown above
        subjectView.setVisibility(GONE);
    }

    @Override
    protected int listHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
