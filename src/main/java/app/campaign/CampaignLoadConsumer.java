/*
 * Second pair of campaign-screen callbacks, chosen by kind. Kind 0 is the error side of
 * loadCampaign's observer: it hides the spinner and, if the fragment is still attached to an
 * activity, shows either a no-connection dialog (close, or open wireless settings) or an
 * unexpected-error dialog (dismiss, or contact us). Any other kind receives the ImageServer config
 * and loads the campaign logo into logoView with Glide.
 */
package app.campaign;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import com.thanthi.dtnext.dtnextapplication.R;

import app.core.NetworkUtils;

import model.ImageServer;

import app.article.DismissDialogListener;
import io.reactivex.rxjava3.functions.Consumer;

public final class CampaignLoadConsumer implements Consumer {
    public final GiftedIssueCampaignFragment fragment;
    public final int kind;

    public CampaignLoadConsumer(GiftedIssueCampaignFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                Throwable throwable = (Throwable) value;
                final GiftedIssueCampaignFragment fragment = this.fragment;
                fragment.progressView.setVisibility(View.GONE);
                // A detached fragment gets no dialog, because AlertDialog.Builder needs a live
                // activity.
                if (fragment.getActivity() != null && fragment.isAttached()) {
                    // Current connectivity alone picks the dialog; the throwable's type doesn't
                    // affect the choice.
                    if (!NetworkUtils.isNetworkConnected()) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        builder.setTitle(R.string.error_no_internet_connection);
                        builder.setMessage(R.string.error_no_internet_connection_description);
                        builder.setPositiveButton(R.string.close, new CampaignDialogListener(fragment, 0));
                        builder.setNegativeButton(R.string.main_settings, new SettingsDialogListener(fragment, 0));
                        builder.show();
                        return;
                    }
                    final AlertDialog.Builder builder2 = new AlertDialog.Builder(fragment.getActivity());
                    builder2.setTitle(R.string.unexpected_error);
                    builder2.setMessage(R.string.unexpected_error_description);
                    builder2.setPositiveButton(R.string.close, new DismissDialogListener(fragment));
                    builder2.setNegativeButton(R.string.contact_us, new CampaignDialogListener(fragment, 1));
                    builder2.show();
                    return;
                }
                return;
            default:
                ImageServer config = (ImageServer) value;
                final GiftedIssueCampaignFragment fragment2 = this.fragment;
                // Relative logo paths are resolved against the base url
                if (!fragment2.campaign.imageUrl.startsWith("http")) {
                    // The joined url is written back into the campaign, so a later config emission
                    // sees it starting with http and doesn't prefix it twice; https urls also
                    // match that prefix.
                    fragment2.campaign.imageUrl = config.baseUrl + fragment2.campaign.imageUrl;
                }
                // Glide is bound to logoView, so the request is tied to that view.
                Glide.with(fragment2.logoView).load(fragment2.campaign.imageUrl).into(fragment2.logoView);
        }
    }
}
