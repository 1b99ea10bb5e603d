package sharing;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.reading2.Article;
import app.reading2.Issue;
import collections.ArticleCollection;
import collections.CollectionSelection;
import com.evsanor.pressreader.android.core.Service;

import java.util.Set;

/**
 * Opens the system share sheet for a text, with the article's or issue's title as the subject.
 */
public final class ArticleSharer {

    private ArticleSharer() {
    }

    /**
     * Shares text; the subject is the article's title, else the issue's title, else none. A
     * finishing or missing activity shares nothing.
     */
    public static void share(Activity activity, Article article, Issue issue, String text) {
        String subject = article != null ? article.getPrimaryHeadline() : issue != null ? issue.title : null;
        share(activity, subject, text);
    }

    /** Shares text under the given subject; an empty subject is left out. */
    public static void share(Activity activity, String subject, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /** Shares an article from its tools: its preview text (or title) under its title. */
    public static void share(Activity activity, Service service, Article article) {
        shareArticle(activity, service, article, null, null);
    }

    /**
     * Shares from a menu: an article with its title and preview text; for a page menu (no
     * article) the issue's title and the numbers of the pages picked (ids).
     */
    public static void shareArticle(Activity activity, Service service, Article article, Issue issue, Set<?> ids) {
        if (article != null) {
            String text = article.getPreviewText();
            share(activity, article, issue, TextUtils.isEmpty(text) ? article.getPrimaryHeadline() : text);
        } else {
            String title = issue != null ? issue.title : null;
            String pages = ids != null && !ids.isEmpty() ? TextUtils.join(", ", ids) : "";
            share(activity, null, issue, TextUtils.isEmpty(title) ? pages : TextUtils.isEmpty(pages) ? title : title + " " + pages);
        }
    }

    /** Shares the collections of a selection, by their names. */
    public static void shareSelection(Activity activity, CollectionSelection selection) {
        String names = ArticleCollection.formatNames(selection.collections);
        share(activity, names, names);
    }
}
