/*
 * Reflects a FavoriteStatus value on the details controller's follow button and, when the status
 * asks for it, shows a snackbar about the change. The button label is chosen from isFavorite. The
 * text is white when greenEnabled is set or the publication is followed, and main green otherwise.
 * The snackbar text is a format string filled with the newspaper title, anchored to the subscribe
 * container when that is visible. Nothing happens while the follow button is null.
 */
package publications.hub;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Arrays;

public final class FavoriteStatusObserver implements Observer {
    public final boolean greenEnabled;

    public final PublicationDetailsController fragment;

    public FavoriteStatusObserver(PublicationDetailsController fragment, boolean greenEnabled) {
        this.fragment = fragment;
        this.greenEnabled = greenEnabled;
    }

    @Override
    public void onChanged(Object o) {
        FavoriteStatus favoriteStatus = (FavoriteStatus) o;
        Button followButton = this.fragment.followButton;
        if (followButton != null) {
            int followColor;
            String followText;
            Resources resources = followButton.getResources();
            // Fallback when the controller has no resources or the string lookup gives null;
            // formatting it yields an empty snackbar text.
            String str = "";
            if (resources != null) {
                // Followed publications show the following label, others show follow.
                int followTextId = favoriteStatus.isFavorite() ? R.string.following : R.string.follow;
                followText = resources.getString(followTextId);
            } else {
                followText = null;
            }
            followButton.setText(followText);
            resources = followButton.getResources();
            // Example: greenEnabled false and not followed gives green text; either one being true
            // gives white.
            if (this.greenEnabled || favoriteStatus.isFavorite()) {
                followColor = R.color.white;
            } else {
                followColor = R.color.pressreader_main_green;
            }
            followButton.setTextColor(resources.getColor(followColor));
            PublicationDetailsController publicationDetailsController = this.fragment;
            // The button is updated on every status, but the snackbar appears only when the status
            // carries the notification flag.
            if (favoriteStatus.getShowNotification()) {
                int favoriteNotificationMsg;
                if (favoriteStatus.isFavorite()) {
                    favoriteNotificationMsg = R.string.you_are_following;
                } else {
                    favoriteNotificationMsg = R.string.you_are_no_longer_following;
                }
                Resources resources3 = publicationDetailsController.getResources();
                if (resources3 != null) {
                    String string = resources3.getString(favoriteNotificationMsg);
                    if (string != null) {
                        str = string;
                    }
                }
                // The newspaper title is the only argument to the message format; copyOf passes a
                // copy of this one-element array as the varargs.
                Object[] objArr = new Object[]{favoriteStatus.getNewspaperTitle()};
                String format = String.format(str, Arrays.copyOf(objArr, objArr.length));
                Snackbar snackbar = Snackbar.make(followButton, format, Snackbar.LENGTH_LONG);
                // The snackbar's own text view is looked up so its line limit can be raised to
                // five, letting messages with long titles wrap.
                View findViewById = snackbar.getView().findViewById(R.id.snackbar_text);
                ((TextView) findViewById).setMaxLines(5);
                View subscribeContainer = publicationDetailsController.subscribeContainer;
                // Anchor the snackbar to the subscribe container while it is visible
                if (subscribeContainer != null && subscribeContainer.getVisibility() == View.VISIBLE) {
                    View view = publicationDetailsController.subscribeContainer;
                    // setAnchorView moves the layout listener off any previous anchor onto the new
                    // one, so only one view ever carries it.
                    snackbar.setAnchorView(view);
                }
                snackbar.show();
            }
        }
    }
}
