package app.radio.source;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.ArrayList;
import java.util.List;

import app.reading2.Article;

/**
 * What the radio reads aloud: the articles of one issue in layout order. Without an issue, or
 * before the issue's layout is loaded, there is nothing to read.
 */
public class RadioSource {
    public LibraryItem issue;

    public void open(LibraryItem issue) {
        this.issue = issue;
    }

    public List<Article> getArticles() {
        if (issue == null || issue.articleSet == null) {
            return new ArrayList<>();
        }
        return issue.articleSet.getArticles();
    }

    /** The words spoken for an article: its title, then its text lines. */
    public String getText(Article article) {
        StringBuilder builder = new StringBuilder();
        String title = article.getPrimaryTitle();
        if (title != null && !title.isEmpty()) {
            builder.append(title).append(".\n");
        }
        for (String line : article.collectTexts(false, true, false)) {
            if (!line.isEmpty()) {
                builder.append(line).append('\n');
            }
        }
        return builder.toString();
    }
}
