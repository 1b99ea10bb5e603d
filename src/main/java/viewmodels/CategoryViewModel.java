package viewmodels;

import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import app.homefeed.BaseHomeFeed;
import app.reading2.Article;

/**
 * Scoped to the activity, so what it keeps outlives the category views: per home feed section
 * id, the feed that loaded the section and the article the reader was last at.
 */
public class CategoryViewModel extends ViewModel {
    /** The feed of each section, by section id. */
    public final Map<String, BaseHomeFeed> providers = new HashMap<>();
    /** The first visible article of each section, by section id, to scroll back to. */
    public final Map<String, Article> lastArticles = new HashMap<>();

    @Override
    protected void onCleared() {
        providers.clear();
        lastArticles.clear();
    }
}
