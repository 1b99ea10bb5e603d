/*
 * Adjusts each article a feed reports. An article with no language takes the language string from
 * resources as both its language and its speech language. When clearTags is set and the app's
 * generalInfo setting is off, the article's tags are emptied.
 */
package app.homefeed;

import android.content.Context;

import app.di2.ServiceLocator;
import app.reading2.Article;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Set;

public final class TtsLanguageDecorator implements ArticleDecorator {
    public final String ttsLanguage;

    public final boolean preserveTags;

    public boolean clearTags;

    public TtsLanguageDecorator(Context context) {
        // An empty resource string turns the language fallback off, since decorate checks the
        // length first.
        String language = context.getResources().getString(R.string.force_tts_language);
        ttsLanguage = language;
        // Read once at construction, so later changes to the setting do not affect this decorator.
        preserveTags = ServiceLocator.getInstance().getAppSettings().generalInfo.enabled;
    }

    @Override
    public void decorate(Article article) {
        // articles without a language fall back to the forced TTS language
        if (ttsLanguage.length() > 0 && (article.language == null || article.language.length() == 0))
            article.speechLanguage = article.language = ttsLanguage;

        if(clearTags && !preserveTags) {
            Set<String> tags = article.tagNames;
            if (tags != null) {
                tags.clear();
            }
        }
    }
}
