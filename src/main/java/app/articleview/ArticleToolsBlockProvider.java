package app.articleview;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy Function0 that looks up the article tools block inside the given view on each invoke. It
 * returns null when the view has no view with that id.
 */
public final class ArticleToolsBlockProvider extends Lambda implements Function0 {
    public final View view;

    @Override
    public final Object invoke() {
        return (ArticleToolsBlock) this.view.findViewById(R.id.article_tools_block);
    }

    public ArticleToolsBlockProvider(View view) {
        super(0);
        this.view = view;
    }
}
