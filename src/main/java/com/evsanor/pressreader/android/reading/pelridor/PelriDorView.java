package com.evsanor.pressreader.android.reading.pelridor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.reading2.Article;
import flowapi.SmartFlowView;
import qi.ArticleVotes;

/**
 * A reading flow as the screens that hold it see it: the flow operations of SmartFlowView, the
 * article events its callbacks pass on, and scripts run in the flow's page. isDestroyed is set
 * once the flow is destroyed, and work still queued for it checks it.
 */
public abstract class PelriDorView extends CoordinatorLayout implements SmartFlowView {

    public volatile boolean isDestroyed;

    public PelriDorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs the script in the flow's page. */
    public abstract void executeJs(String js);

    public abstract void onArticleComment(Article article, ArticleVotes comment);

    public abstract void onArticleAction(Article article);
}
