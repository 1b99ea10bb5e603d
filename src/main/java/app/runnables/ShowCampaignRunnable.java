package app.runnables;

import android.view.View;
import android.view.ViewGroup;

import app.campaign.GiftedIssueCampaignFragment;

/**
 * Posted to the campaign screen's root view once a renderer is chosen: hides the progress, lets
 * the renderer draw the campaign into the root view, then goes on to allocate the gift, as the
 * screen does at once when there is no renderer.
 */
public final class ShowCampaignRunnable implements Runnable {
    public final GiftedIssueCampaignFragment fragment;

    public ShowCampaignRunnable(GiftedIssueCampaignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GiftedIssueCampaignFragment fragment = this.fragment;
        // The view may be gone (and the renderer destroyed) by the time this runs.
        if (fragment.coverLoader == null || fragment.campaign == null || fragment.rootView == null) {
            return;
        }
        fragment.progressView.setVisibility(View.GONE);
        fragment.coverLoader.render(fragment.campaign, (ViewGroup) fragment.rootView, fragment);
        fragment.loadCampaignDetails();
    }
}
