/*
 * Ties a feed holder's profile-update subscription to its view's window attachment. Attaching
 * subscribes to ProfileUpdatedEvent on the event bus and stores the subscription in the holder.
 * Detaching disposes that subscription and removes the holder's attach listener from the view.
 */
package app.homefeed2;

import android.view.View;

import accounts.ServiceSelector;
import bus.EventBus;
import app.feed.callbacks.ReadingFlowListener;
import app.profile.ProfileUpdatedEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final FollowViewHolder holder;
    public final ReadingFlowListener callbacks;

    public AttachStateListener(FollowViewHolder holder, ReadingFlowListener callbacks) {
        this.holder = holder;
        this.callbacks = callbacks;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Events are delivered on the main thread to a ServiceSelector built from this listener
        // and the callbacks. The subscription is kept on the holder so that detaching can dispose
        // it.
        holder.subscription = EventBus.instance.listen(ProfileUpdatedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceSelector(this, callbacks));
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if(holder.subscription != null) {
            holder.subscription.dispose();
        }
        view.removeOnAttachStateChangeListener(holder.attachListener);
    }
}
