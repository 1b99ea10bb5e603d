/*
 * On any emitted value, sets the content view to GONE and the progress view to VISIBLE, ignoring
 * the value. GONE frees the content's layout space, so the progress view is shown in its place.
 */
package app.home;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;

public final class ServiceLoadedConsumer<T> implements Consumer
{
    public final MoreController owner;
    public final View progressView;
    public final View contentView;
    
    public ServiceLoadedConsumer(final MoreController owner, final View progressView, final View contentView) {
        this.owner = owner;
        this.progressView = progressView;
        this.contentView = contentView;
    }
    
    @Override
    public void accept(final Object o) {
        this.contentView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.VISIBLE);
    }
}
