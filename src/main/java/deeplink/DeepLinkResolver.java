package deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.campaign.GiftedIssueCampaignFragment;
import app.core.ValueBox;
import app.di2.IntentFactory;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Resolves an app link to the intent that opens the controller it names: the link's
 * "forceOpenViewController" query parameter (the same extra notifications carry), or the campaign
 * screen for a gift campaign's link. A link naming no controller resolves to an empty box.
 */
public final class DeepLinkResolver {
    public final Context context;

    public DeepLinkResolver(Context context) {
        this.context = context;
    }

    public Single<ValueBox<Intent>> resolve(Uri uri) {
        return Single.fromCallable(() -> {
            String controller = uri.getQueryParameter("forceOpenViewController");
            List<String> segments = uri.getPathSegments();
            String campaignId = null;
            // A gift campaign's link, as a gift card shares it ({service}/gifts/{campaign id}),
            // opens the campaign's screen.
            if (segments.size() >= 2 && "gifts".equals(segments.get(segments.size() - 2))) {
                controller = GiftedIssueCampaignFragment.class.getName();
                campaignId = segments.get(segments.size() - 1);
            }
            if (controller == null || controller.isEmpty()) {
                return new ValueBox<Intent>();
            }
            Intent intent = new IntentFactory(context).createMainIntent();
            intent.setData(uri);
            intent.putExtra("forceOpenViewController", controller);
            if (campaignId != null) {
                intent.putExtra("campaignId", campaignId);
                // The campaign is asked of the link's service.
                intent.putExtra("service_name", segments.size() >= 3 ? segments.get(segments.size() - 3) : null);
            }
            return new ValueBox<>(intent);
        });
    }
}
