/*
 * On any emitted value, hides the content view and shows the progress view, ignoring the value
 * itself. GONE also removes the content from layout, so the progress view takes its place.
 */
package app.home;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;

public final class ServiceErrorConsumer<T> implements Consumer
{
    public final MoreController owner;
    public final View progressView;
    public final View contentView;
    
    public ServiceErrorConsumer(final MoreController owner, final View progressView, final View contentView) {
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
