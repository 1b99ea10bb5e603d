package homefeedui;

import android.text.TextUtils;

import com.evsanor.pressreader.android.reading.nativeflow.flows.HomeFeedView;

import app.di2.ServiceLocator;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Takes the home feed token the service handed out: it is kept as the last token (the feed's
 * first load asks with it) and the home feed is loaded.
 */
public final class HomeFeedTokenConsumer implements Consumer<String> {
    public final HomeFeedView view;

    public HomeFeedTokenConsumer(HomeFeedView view) {
        this.view = view;
    }

    @Override
    public void accept(String token) {
        if (!TextUtils.isEmpty(token)) {
            ServiceLocator.getInstance().getGeneralInfoProvider().setLastHomeFeedToken(token);
        }
        view.loadFeed(null);
    }
}
