package app.homefeed2;

import android.view.View;

import app.catalog.OpinionFollowApi;
import app.events.EventBus;
import com.evsanor.pressreader.android.opinion.event.OpinionUpdatedEvent;
import opinion.Opinion;

public class VoteClickListener implements View.OnClickListener {

    public final OpinionViewHolder holder;

    public VoteClickListener(OpinionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Disabled and shown as loading until the request finishes, so repeat taps cannot send
        // overlapping toggles.
        holder.voteButton.setEnabled(false);
        holder.voteButton.setLoading(true);
        Opinion current = holder.opinionItem.opinion;
        // Requests the opposite of the current followed state.
        vl.v_2 observable = OpinionFollowApi.setOpinionFollowed(current, !current.followedByCurrentUser)
                .p(wl.a_2.a());
        yl.e_2 consumer = new yl.e_2() {

            @Override
            public void accept(Object o) throws Exception {
                Opinion opinion = (Opinion) o;
                holder.voteButton.setEnabled(true);
                holder.voteButton.setLoading(false);
                holder.refresh();
                EventBus eventBus = EventBus.INSTANCE;
                // The event is posted after the holder refreshes, so other views receive the
                // updated opinion.
                eventBus.events.b(new OpinionUpdatedEvent(opinion));
            }
        };
        yl.e_2 error = new yl.e_2() {

            @Override
            public void accept(Object o) throws Exception {
                ((Throwable) o).printStackTrace();
                // On failure the button is re-enabled so the user can retry. The state is not
                // refreshed.
                holder.voteButton.setEnabled(true);
                holder.voteButton.setLoading(false);
            }
        };
        observable.c(new cm.g_2<>(consumer, error));
    }
}
