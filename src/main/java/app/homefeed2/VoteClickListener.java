/*
 * Toggles whether the current user follows the holder's opinion. The request asks for the opposite
 * of followedByCurrentUser, and results are observed on the Android main thread. On success the
 * button is re-enabled, the holder is refreshed and an OpinionUpdatedEvent with the returned
 * opinion is posted. On failure the stack trace is printed and only the button is restored.
 */
package app.homefeed2;

import android.view.View;

import app.catalog.OpinionFollowApi;
import bus.EventBus;
import com.evsanor.pressreader.android.opinion.event.OpinionUpdatedEvent;
import opinion.Opinion;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

public class VoteClickListener implements View.OnClickListener {

    public final OpinionViewHolder holder;

    public VoteClickListener(OpinionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Disabling the button until the request ends keeps a second click from sending a
        // competing toggle.
        holder.voteButton.setEnabled(false);
        holder.voteButton.setLoading(true);
        Opinion current = holder.opinionItem.opinion;
        Single observable = OpinionFollowApi.setOpinionFollowed(current, !current.followedByCurrentUser)
                .observeOn(AndroidSchedulers.mainThread());
        Consumer consumer = new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                Opinion opinion = (Opinion) o;
                holder.voteButton.setEnabled(true);
                holder.voteButton.setLoading(false);
                holder.refresh();
                EventBus eventBus = EventBus.instance;
                eventBus.post(new OpinionUpdatedEvent(opinion));
            }
        };
        Consumer error = new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                ((Throwable) o).printStackTrace();
                holder.voteButton.setEnabled(true);
                holder.voteButton.setLoading(false);
            }
        };
        observable.subscribe(new ConsumerSingleObserver<>(consumer, error));
    }
}
