/*
 * Inflates the article-flow add-comment layout into itself and keeps the BaseCommentsThreadView
 * passed to the constructor in a public field.
 */
package com.evsanor.pressreader.android.reading.nativeflow.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.thanthi.dtnext.dtnextapplication.R;

public class AddCommentViewFlow extends FrameLayout {

    public BaseCommentsThreadView commentsThread;

    public AddCommentViewFlow(Context context, BaseCommentsThreadView commentsThreadView) {
        super(context);

        commentsThread = commentsThreadView;
        LayoutInflater.from(context).inflate(R.layout.article_flow_add_comment, this);
    }
}
