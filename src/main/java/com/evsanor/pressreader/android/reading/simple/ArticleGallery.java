package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The full-screen pager of an article's images, opened in a dialog from the article view: one
 * page per image, starting at the image that was tapped.
 */
public class ArticleGallery extends ViewPager {

    public ArticleGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
