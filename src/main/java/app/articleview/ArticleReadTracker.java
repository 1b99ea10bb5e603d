/*
 * Counts one article read when the details screen's 20-second timer fires. It increments a
 * persisted counter, reports the ten-read and thirty-read milestones once each, and marks the
 * owner's timer as elapsed.
 */
package app.articleview;

import deviceid.UserSettings;
import app.subscription.ServiceLocatorHelper;
import d2.BooleanPreferenceWriter;
import prefs.PreferenceWriter;
import io.reactivex.rxjava3.functions.Action;

public final class ArticleReadTracker implements Action {
    public final ArticleDetailsViewController owner;

    @Override
    public final void run() {
        UserSettings settings = ServiceLocatorHelper.lookup("ServiceLocator.getInstance()");
        int readCount = settings.preferences.getInt("article_reads_count", 0) + 1;
        PreferenceWriter.putInt(settings.preferences, "article_reads_count", readCount);
        // Only one milestone fires per run, with thirty checked first. If the count reaches 30
        // while the ten-read flag is still unset, only the thirty event goes out now, and the ten
        // event follows on read 31.
        if (readCount >= 30 && !settings.preferences.getBoolean("article_30_reads", false)) {
            owner.analyticsTracker.onThirtyArticlesFeedThreshold();
            BooleanPreferenceWriter.putBoolean(settings.preferences, "article_30_reads", true);
        } else if (readCount >= 10 && !settings.preferences.getBoolean("article_10_reads", false)) {
            owner.analyticsTracker.onTenArticlesFeedThreshold();
            BooleanPreferenceWriter.putBoolean(settings.preferences, "article_10_reads", true);
        }
        owner.timerElapsed = true;
    }

    public ArticleReadTracker(ArticleDetailsViewController owner) {
        this.owner = owner;
    }
}
