package templates;

import android.net.Uri;

import java.util.Map;

/**
 * Fills the service's URL templates, such as ".../article/{articleId}".
 */
public final class UrlTemplates {

    private UrlTemplates() {
    }

    /**
     * Replaces every occurrence of each key of parameters (written with its braces, "{articleId}")
     * by its value, URL-encoded; a null value leaves the placeholder empty. Placeholders without a
     * parameter stay as they are.
     */
    public static String format(String template, Map<String, String> parameters) {
        String url = template;
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            String value = entry.getValue();
            url = url.replace(entry.getKey(), value == null ? "" : Uri.encode(value));
        }
        return url;
    }
}
