package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.reading2.Article;
import app.reading2.ArticleImage;
import engine.odyssey.ReadingContext;

/**
 * Base of the views that lay out one article: the article shown, the image chosen to head it,
 * the reading session its images come from and where the reader came from.
 */
public class ArticleLayoutBase extends FrameLayout {
    public Article article;
    public ArticleImage topImage;
    public ReadingContext readingContext;
    public String referrer;

    public ArticleLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
