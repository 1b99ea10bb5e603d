package app.onboarding5;

import android.graphics.Bitmap;
import android.view.View;

import e7.p_2;

import hn.l_2;

import vm.m_2;

/**
 * Passes the image on only if the view's tag still equals the tag captured at request time. If the
 * view was rebound meanwhile, the image is dropped.
 */
public final class CoverCompletion extends in.j_2 implements l_2 {

    public final View view;
    public final int tag;
    public final l_2 completion;

    public CoverCompletion(final View view, final int tag, final l_2 completion) {
        super(1);
        this.view = view;
        this.tag = tag;
        this.completion = completion;
    }

    @Override
    public Object h(final Object o) {
        final Bitmap image = (Bitmap) o;
        p_2.e(image, "image");
        if (p_2.a(view.getTag(), tag)) {
            completion.h(image);
        }
        return m_2.a;
    }

}
