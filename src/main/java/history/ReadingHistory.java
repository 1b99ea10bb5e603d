package history;

import android.content.Context;
import android.content.SharedPreferences;

import app.reading2.Article;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The articles the reader has read on this device, kept by id with the time each was first read.
 */
public class ReadingHistory {
    public final SharedPreferences preferences;

    public ReadingHistory(Context context) {
        preferences = context.getSharedPreferences("reading_history", Context.MODE_PRIVATE);
    }

    /**
     * Records the article as read. Emits the number of articles read so far when this is its first
     * read, and completes empty when it was read before (or has no id).
     */
    public Maybe<Integer> markRead(Article article) {
        return Maybe.<Integer>create(emitter -> {
            String id = article.getId();
            if (id == null || preferences.contains(id)) {
                emitter.onComplete();
                return;
            }
            preferences.edit().putLong(id, System.currentTimeMillis()).apply();
            emitter.onSuccess(preferences.getAll().size());
        }).subscribeOn(Schedulers.io());
    }
}
