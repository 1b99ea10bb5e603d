package app.subscription;

import com.evsanor.pressreader.android.core.Service;

import app.reading2.Article;
import bookmarks.ArticleSaver;
import io.reactivex.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.functions.Function0;

/**
 * ArticleSaver under the name the article screen calls it by: whether the reader may keep articles
 * on the service, and keeping one.
 */
public final class SubscriptionGate {

    private SubscriptionGate() {
    }

    /** As ArticleSaver.isSupported. */
    public static boolean isSubscribed(Service service) {
        return ArticleSaver.isSupported(service);
    }

    /** As ArticleSaver.save, for the RxJava 2 callers; disposing it drops the save's subscription. */
    public static Completable request(Service service, Article article, Function0<?> onSaved) {
        return Completable.create(emitter -> {
            Disposable saving = ArticleSaver.save(service, article, onSaved).subscribe(emitter::onComplete, emitter::onError);
            emitter.setCancellable(saving::dispose);
        });
    }
}
