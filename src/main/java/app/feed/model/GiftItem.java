package app.feed.model;

import app.gifts.GiftCampaign;
import feed.FeedItem;

/** A gift campaign card of the feed (type 7): the campaign whose gift the reader was sent. */
public class GiftItem implements FeedItem {

    public final GiftCampaign campaign;

    public GiftItem(GiftCampaign campaign) {
        this.campaign = campaign;
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public long getItemId() {
        String id = campaign.giftId != null ? campaign.giftId : campaign.campaignId;
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
