/*
 * Handles results for a gift row, with type choosing the action. Type 0 takes a share link string:
 * it dismisses the holder's dialog, opens sharing from the activity found for the item view's
 * context, and records a campaign share with the gift id. Any other type takes a ValueHolder whose
 * value is a Publication. When present, its title fills the congratulation message, which is
 * stored in the gift details and shown in facebookText.
 */
package app.homefeed2;

import analytics.AnalyticsListener;
import core.ValueHolder;
import app.di2.ServiceLocator;
import app.navigation2.ActivityRegistry;
import sharing.ArticleSharer;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.thanthi.dtnext.dtnextapplication.R;
import io.reactivex.rxjava3.functions.Consumer;

public final class ItemActionConsumer implements Consumer {

    public final int type;
    public final GiftViewHolder holder;

    public ItemActionConsumer(GiftViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0: {
                GiftViewHolder viewHolder = this.holder;
                String shareLink = (String) o;
                viewHolder.dismissDialog();
                ArticleSharer.share(ActivityRegistry.findActivity(viewHolder.itemView
                        .getContext()), "", shareLink);
                ServiceLocator.getInstance().analyticsTracker.track(AnalyticsListener.ShareType
                        .Campaign, viewHolder.giftDetails.giftId);
                return;
            }
            default: {
                GiftViewHolder viewHolder = this.holder;
                // A null publication leaves the message and text unchanged; an object of another
                // type throws ClassCastException.
                ValueHolder result = (ValueHolder) o;
                Publication publication = (Publication) result.value;
                if (publication != null) {
                    String message = ServiceLocator.getInstance().applicationContext
                            .getString(R.string.gift_congratulation, publication.title);
                    viewHolder.giftDetails.message = message;
                    viewHolder.facebookText.setText(message);
                }
                return;
            }
        }
    }
}
