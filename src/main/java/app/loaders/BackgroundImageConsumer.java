package app.loaders;

import com.bumptech.glide.Glide;

import app.campaign.GiftedIssueCampaignFragment;
import app.gifts.GiftCampaign;
import io.reactivex.rxjava3.functions.Consumer;
import model.ImageServer;

/**
 * Loads a campaign's background image into the campaign screen once the image server is known.
 * A relative image path is resolved against the server's base url, as the logo is.
 */
public final class BackgroundImageConsumer implements Consumer {
    public final GiftedIssueCampaignFragment fragment;
    public final GiftCampaign campaign;

    public BackgroundImageConsumer(GiftedIssueCampaignFragment fragment, GiftCampaign campaign) {
        this.fragment = fragment;
        this.campaign = campaign;
    }

    @Override
    public void accept(Object value) {
        ImageServer config = (ImageServer) value;
        if (!campaign.backgroundImageUrl.startsWith("http")) {
            campaign.backgroundImageUrl = config.baseUrl + campaign.backgroundImageUrl;
        }
        Glide.with(fragment.backgroundImage).load(campaign.backgroundImageUrl).into(fragment.backgroundImage);
    }
}
