package app.renderers;

import android.view.ViewGroup;

import app.gifts.GiftCampaign;

/**
 * Draws the promo block of a gift campaign in one template's layout. The campaign screen picks one
 * by the campaign's template name from RendererRegistry, renders into its root view, and destroys
 * it with its view.
 */
public abstract class CampaignRenderer {

    /** Makes a new renderer for one template. */
    public interface Factory {
        CampaignRenderer create();
    }

    /** The screen a renderer draws for. */
    public interface RenderListener {
    }

    /** Adds the campaign's promo views to the container. */
    public abstract void render(GiftCampaign campaign, ViewGroup container, RenderListener listener);

    /** Releases what the rendered views hold; the default holds nothing. */
    public void destroy() {
    }
}
