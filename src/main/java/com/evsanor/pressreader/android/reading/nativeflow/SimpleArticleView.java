package com.evsanor.pressreader.android.reading.nativeflow;

import android.content.Context;
import android.util.AttributeSet;

import com.evsanor.pressreader.android.NewspaperView;

/**
 * The article details view shown in a dialog over the pages of an open issue (NewspaperView). It
 * has no toolbar or anchor of its own, takes its lifecycle from the reading activity, and reads
 * in newspaper mode.
 */
public class SimpleArticleView extends ArticleDetailsView {

    public SimpleArticleView(Context context, AttributeSet set, NewspaperView host) {
        super(context, set, null, null, host);
        setNewspaperMode(true);
    }
}
