/*
 * Lazy Function0 that looks up the animated page preview inside the given view on each invoke. It
 * returns null when the layout lacks it.
 */
package app.articleview;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PagePreviewProvider extends Lambda implements Function0 {
    public final View view;

    @Override
    public final Object invoke() {
        return (AnimatedPagePreview) this.view.findViewById(R.id.page_preview);
    }

    public PagePreviewProvider(View view) {
        super(0);
        this.view = view;
    }
}
