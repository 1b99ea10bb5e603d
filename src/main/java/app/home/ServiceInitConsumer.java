/*
 * On each emission, calls MoreController.refreshAvatarService with the owner and the view given at
 * construction; the emitted value is ignored.
 */
package app.home;

import android.view.View;

import io.reactivex.rxjava3.functions.Consumer;

public final class ServiceInitConsumer<T> implements Consumer
{
    public final MoreController owner;
    public final View view;
    
    public ServiceInitConsumer(final MoreController owner, final View view) {
        this.owner = owner;
        this.view = view;
    }
    
    @Override
    public void accept(final Object o) {
        MoreController.refreshAvatarService(this.owner, this.view);
    }
}
