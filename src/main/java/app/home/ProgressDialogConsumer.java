/*
 * Shows the fragment's progress dialog, with a null argument, when the stream emits true, and
 * hides it when the stream emits false.
 */
package app.home;

import io.reactivex.rxjava3.functions.Consumer;

public final class ProgressDialogConsumer<T> implements Consumer
{
    public final OrderFragment fragment;
    
    public ProgressDialogConsumer(final OrderFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void accept(final Object o) {
        final Boolean show = (Boolean)o;
        if (show) {
            this.fragment.showProgressDialog(null);
        }
        else {
            this.fragment.hideProgressDialog();
        }
    }
}
