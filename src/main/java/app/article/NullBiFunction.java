/*
 * A shared two-argument function, exposed as instance, that casts both arguments to Integer and
 * always returns null; a non-Integer argument makes the cast throw ClassCastException.
 */
package app.article;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import kotlin.jvm.functions.Function2;

public final class NullBiFunction implements Function2 {
    public static final NullBiFunction instance = new NullBiFunction();

    @Override
    public final Object invoke(Object first, Object second) {
        Integer firstValue = (Integer) first;
        Integer secondValue = (Integer) second;
        ColorDrawable drawable = ArticleDetailsView.IMAGE_TINT;
        return null;
    }
}
