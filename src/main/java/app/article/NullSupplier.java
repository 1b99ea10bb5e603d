/*
 * A shared no-argument function, exposed as the static instance, whose invoke always returns null.
 */
package app.article;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import kotlin.jvm.functions.Function0;

public final class NullSupplier implements Function0 {
    public static final NullSupplier instance = new NullSupplier();

    @Override
    public final Object invoke() {
        ColorDrawable drawable = ArticleDetailsView.IMAGE_TINT;
        return null;
    }
}
