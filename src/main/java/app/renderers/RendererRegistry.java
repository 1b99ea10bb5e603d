package app.renderers;

import java.util.HashMap;
import java.util.Map;

/**
 * Campaign renderer factories by template name. A campaign whose template has no entry gets no
 * renderer, and its screen goes straight to allocating the gift.
 */
public final class RendererRegistry {
    public static final Map<String, CampaignRenderer.Factory> renderers = new HashMap<>();

    private RendererRegistry() {
    }
}
