package app.homefeed2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

import app.ui.listeners2.ActionClickListener;
import info.InfoParser;
import io.reactivex.rxjava3.functions.BiConsumer;

/**
 * A social profile's row with its follow button. A tap on the button sends "follow" or
 * "unfollow" for state.profileId on service (app.ui.listeners2.ActionClickListener, kind 9);
 * the button stays disabled and loading until the request ends.
 */
public class ProfileFollowViewHolder extends RecyclerView.ViewHolder implements BiConsumer<InfoParser, Throwable> {

    /** The follow button; while loading it shows no text. */
    public static class FollowButton extends MaterialButton {
        CharSequence label;

        public FollowButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setLoading(boolean loading) {
            if (loading && label == null) {
                label = getText();
                setText("");
            } else if (!loading && label != null) {
                setText(label);
                label = null;
            }
        }
    }

    /** What the row shows: the profile and whether the reader follows it. */
    public static class State {
        public String profileId;
        public Data data = new Data();
    }

    public static class Data {
        public Info info = new Info();
    }

    public static class Info {
        public boolean following;
    }

    public final FollowButton followButton;
    public final Service service;
    public State state;

    public ProfileFollowViewHolder(View itemView, Service service) {
        super(itemView);
        this.service = service;
        followButton = itemView.findViewById(R.id.follow_button);
        followButton.setOnClickListener(new ActionClickListener(this));
    }

    public void bind(State state) {
        this.state = state;
        followButton.setLoading(false);
        followButton.setEnabled(true);
        followButton.setText(state.data.info.following ? R.string.following : R.string.follow);
    }

    /** The follow request's outcome: a success flips the state, and either way the row is bound again. */
    @Override
    public void accept(InfoParser info, Throwable error) {
        if (error == null) {
            state.data.info.following = !state.data.info.following;
        }
        bind(state);
    }
}
