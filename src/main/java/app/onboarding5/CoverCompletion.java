/*
 * Wraps an image completion so that it runs only if the view still carries the tag it was given
 * when the load began. The tag is compared by value, so a view that was re-tagged for another item
 * drops the late image.
 */
package app.onboarding5;

import android.graphics.Bitmap;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CoverCompletion extends kotlin.jvm.internal.Lambda implements Function1 {

    public final View view;
    public final int tag;
    public final Function1 completion;

    public CoverCompletion(final View view, final int tag, final Function1 completion) {
        super(1);
        this.view = view;
        this.tag = tag;
        this.completion = completion;
    }

    @Override
    public Object invoke(final Object o) {
        final Bitmap image = (Bitmap) o;
        Intrinsics.checkNotNullParameter(image, "image");
        if (Intrinsics.areEqual(view.getTag(), tag)) {
            completion.invoke(image);
        }
        return Unit.INSTANCE;
    }

}
