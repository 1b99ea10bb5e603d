package deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.ValueBox;
import app.di2.IntentFactory;
import io.reactivex.rxjava3.core.Single;

/**
 * Resolves an app link to the intent that opens the controller it names: the link's
 * "forceOpenViewController" query parameter (the same extra notifications carry). A link naming no
 * controller resolves to an empty box.
 */
public final class DeepLinkResolver {
    public final Context context;

    public DeepLinkResolver(Context context) {
        this.context = context;
    }

    public Single<ValueBox<Intent>> resolve(Uri uri) {
        return Single.fromCallable(() -> {
            String controller = uri.getQueryParameter("forceOpenViewController");
            if (controller == null || controller.isEmpty()) {
                return new ValueBox<Intent>();
            }
            Intent intent = new IntentFactory(context).createMainIntent();
            intent.setData(uri);
            intent.putExtra("forceOpenViewController", controller);
            return new ValueBox<>(intent);
        });
    }
}
