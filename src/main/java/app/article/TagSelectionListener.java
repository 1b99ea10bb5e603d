/*
 * Turns a tag tapped in a tags panel into a HomeFeedSection and hands it to the article view's
 * listener as the selected section.
 */
package app.article;

import app.reading2.Tag;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;

public final class TagSelectionListener implements TagsPanel.OnTagClickListener {

    public final ArticleDetailsView articleView;

    @Override
    public final void onTagClicked(Tag tag) {
        articleView.listener.onSectionSelected(new HomeFeedSection(tag));
    }

    public TagSelectionListener(ArticleDetailsView articleView) {
        this.articleView = articleView;
    }
}
