/*
 * Makes the given view VISIBLE for true and GONE for false, so a hidden view also gives up its
 * layout space.
 */
package app.home;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;

public final class VisibilityConsumer<T> implements Consumer
{
    public final View view;
    
    public VisibilityConsumer(final View view) {
        this.view = view;
    }
    
    @Override
    public void accept(final Object o) {
        final Boolean visible = (Boolean)o;
        final View view = this.view;
        view.setVisibility(visible.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
