/*
 * An article task that, when executed, closes the given context popup and then opens that popup's
 * annotation dialog for the task's article, selected ids and listener.
 */
package app.article;

import androidx.annotation.Nullable;

import app.reading2.Article;
import app.subscription.ArticleTaskListener;
import app.tasks.ArticleTask;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import java.util.Set;

public class DismissAndOpenArticleTask extends ArticleTask {

	public final ArticleContextPopup nativeFlow;

	public DismissAndOpenArticleTask(ArticleContextPopup nativeFlow, @Nullable Article article, @Nullable ArticleTaskListener listener, @Nullable Set<Integer> selectedPages) {
		super(article, listener, selectedPages);
		this.nativeFlow = nativeFlow;
	}

	@Override
	public void execute() {
		// Dismissal comes first, so the popup is closed before its dialog opens.
		nativeFlow.dismiss();
		nativeFlow.showAnnotationDialog(article, selectedIds, listener);
	}
}
