package entries;

import android.net.Uri;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

/**
 * Addresses of a service's web pages and uploads: the path under the service's application address
 * (its own address when it has none), with the access token as the "token" parameter.
 */
public final class CatalogEntry {

    public static final CatalogEntry instance = new CatalogEntry();

    public String getServiceUrl(Service service, String token, String path) {
        String base = !TextUtils.isEmpty(service.applicationUrl) ? service.applicationUrl : service.getUrl();
        Uri.Builder builder = Uri.parse(base).buildUpon().appendEncodedPath(path);
        if (!TextUtils.isEmpty(token)) {
            builder.appendQueryParameter("token", token);
        }
        return builder.build().toString();
    }
}
