/*
 * Handles the two results that drive the gifted-issue campaign screen, chosen by the kind given at
 * construction. Kind 0 receives a connection-state boolean and calls loadCampaign again when the
 * value is true and no campaign has arrived yet. Any other kind receives the loaded GiftCampaign,
 * stores it on the fragment, picks a renderer, and paints the screen from the campaign's colors,
 * texts and button settings. That painting writes straight into the fragment's view fields, so it
 * must run on the main thread after onCreateView has bound them; loadCampaign arranges this by
 * observing on the main thread.
 */
package app.campaign;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Objects;

import app.di2.ServiceLocator;

import app.gifts.GiftCampaign;
import model.ImageServer;

import app.loaders.BackgroundImageConsumer;

import app.renderers.CampaignRenderer;
import app.renderers.RendererRegistry;

import app.runnables.ShowCampaignRunnable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;

public final class CampaignDataConsumer implements Consumer {
    public final GiftedIssueCampaignFragment fragment;
    public final int kind;

    public CampaignDataConsumer(GiftedIssueCampaignFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                GiftedIssueCampaignFragment fragment = this.fragment;
                Objects.requireNonNull(fragment);
                // A false value is ignored, and so is a campaign already loaded, so reconnecting
                // after a successful load doesn't fetch again.
                if (((Boolean) value).booleanValue() && fragment.campaign == null) {
                    fragment.loadCampaign();
                    return;
                }
                return;
            default:
                GiftedIssueCampaignFragment fragment2 = this.fragment;
                GiftCampaign campaign = (GiftCampaign) value;
                // Stored first because the later subscriptions and loadCampaignDetails read
                // fragment.campaign, not this local value.
                fragment2.campaign = campaign;
                final String rendererKey = campaign.template.name;
                // The template name picks a factory from the registry; an unknown name yields null
                // instead of throwing, which leads to the error branch below.
                final CampaignRenderer renderer = RendererRegistry.renderers.containsKey(rendererKey) ? RendererRegistry.renderers.get(rendererKey).create() : null;
                // Kept on the fragment so onDestroyView can destroy it.
                fragment2.coverLoader = renderer;
                if (renderer != null) {
                    // The posted runnable runs on a later turn of the main thread, after the
                    // styling below has been applied.
                    fragment2.rootView.post(new ShowCampaignRunnable(fragment2));
                } else {
                    // Without a renderer the spinner is hidden, a connection-error toast is shown,
                    // and gift allocation is started directly.
                    fragment2.progressView.setVisibility(View.GONE);
                    Toast.makeText(fragment2.getActivity(), R.string.error_connection, Toast.LENGTH_SHORT).show();
                    fragment2.loadCampaignDetails();
                }
                // When the image server config arrives, CampaignLoadConsumer kind 1 makes the logo
                // url absolute and loads the logo.
                fragment2.disposables.add(ImageServer.observe().observeOn(AndroidSchedulers.mainThread()).subscribe(new CampaignLoadConsumer(fragment2, 1), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
                final GiftCampaign giftCampaign = fragment2.campaign;
                // -16777216 is 0xFF000000, opaque black, the fallback when no background color is
                // given.
                int parseColor = -16777216;
                if (!TextUtils.isEmpty(giftCampaign.backgroundColor)) {
                    // OR-ing in 0xFF000000 keeps the background opaque even if the string carries
                    // its own alpha; a string Color.parseColor can't read makes it throw here.
                    parseColor = 0xFF000000 | Color.parseColor(giftCampaign.backgroundColor);
                }
                fragment2.rootView.setBackgroundColor(parseColor);
                // 0xFFFFFF & parseColor keeps the RGB and sets alpha to zero, so the shadow fades
                // from transparent at the top to the solid background at the bottom.
                fragment2.shadowView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFFFFFF & parseColor, parseColor}));
                if (TextUtils.isEmpty(giftCampaign.backgroundImageUrl)) {
                    fragment2.backgroundImage.setVisibility(View.GONE);
                } else {
                    fragment2.backgroundImage.setVisibility(View.VISIBLE);
                    // The background image waits for the image server config and is handled by
                    // BackgroundImageConsumer for this campaign.
                    fragment2.disposables.add(ImageServer.observe().observeOn(AndroidSchedulers.mainThread()).subscribe(new BackgroundImageConsumer(fragment2, giftCampaign), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
                }
                fragment2.customText1.setTextColor(giftCampaign.textColor);
                fragment2.customText2.setTextColor(giftCampaign.textColor);
                fragment2.disclaimerView.setTextColor(giftCampaign.textColor);
                fragment2.customText1.setText(giftCampaign.userCustom1);
                // An empty second text hides its view rather than leaving a blank line; the first
                // text is always set.
                if (!TextUtils.isEmpty(giftCampaign.userCustom2)) {
                    fragment2.customText2.setText(giftCampaign.userCustom2);
                } else {
                    fragment2.customText2.setVisibility(View.GONE);
                }
                final Button button = fragment2.openButton;
                // 8 and 0 are View.GONE and View.VISIBLE, so the open button shows only for status
                // 40.
                int visibility = 8;
                if (giftCampaign.status == 40) {
                    visibility = 0;
                }
                button.setVisibility(visibility);
                // Falls back to the app's green color resource when the campaign gives no button
                // color.
                fragment2.openButton.setBackgroundColor(TextUtils.isEmpty(giftCampaign.buttonColor) ? fragment2.getResources().getColor(R.color.pressreader_main_green) : Color.parseColor(giftCampaign.buttonColor));
                // A campaign not in status 40, or with zero issues left, gets the all-claimed
                // dialog, whose close button finishes the screen; the dialog is skipped when there
                // is no activity.
                if (fragment2.getActivity() != null && (giftCampaign.status != 40 || giftCampaign.remainingIssues == 0)) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(fragment2.getActivity());
                    builder2.setTitle(R.string.campaign_all_issues_claimed);
                    builder2.setMessage(R.string.campaign_all_issues_claimed_description);
                    builder2.setPositiveButton(R.string.close, new CampaignDialogListener(fragment2, 2));
                    // The hotspots button is added only when the feature flag is on; it opens the
                    // hotspot map and then finishes.
                    if (ServiceLocator.getInstance().getAppSettings().features.hotspotsEnabled) {
                        builder2.setNegativeButton(R.string.hotspots, new SettingsDialogListener(fragment2, 1));
                    }
                    builder2.show();
                    return;
                }
        }
    }
}
