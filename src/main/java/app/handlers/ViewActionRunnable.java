/*
 * Runnable that carries out one NewspaperView action chosen by kind: 0 refreshes state, 1
 * deactivates the controls panel, 2 opens the current article with its translation, and any other
 * value schedules a page refresh.
 */
package app.handlers;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor;
import com.evsanor.pressreader.android.reading.nativeflow.articlesview.ArticlesView;

import app.articleview.ArticleDetailsViewController;
import app.articleview.BaseController;
import util.DateParser;

import java.util.Objects;

public final class ViewActionRunnable implements Runnable {

	public final int kind;
	public final NewspaperView view;

	public ViewActionRunnable(NewspaperView newspaperView, int i) {
		kind = i;
		view = newspaperView;
	}

	@Override
	public final void run() {
		NewspaperView newspaperView;
		switch (kind) {
			case 0:
				newspaperView = view;
				String s = NewspaperView.pendingArticleTitle;
				newspaperView.refreshState();
		        return;
		    case 1:
		        view.controlsPanel.setActive(false);
		        return;
		    case 2:
		        newspaperView = view;
		        s = NewspaperView.pendingArticleTitle;
		        BaseController articleViewController = newspaperView.getCurrentController();
		        // Runs only for an article details controller over a native reading view: the
		        // toolbar is hidden and the current article is opened with its main image and the
		        // articles view's post translation.
		        if (articleViewController instanceof ArticleDetailsViewController
		                && newspaperView.readingView instanceof NativePelriDor) {
		            newspaperView.readingToolbar.hide();
		            ArticleDetailsViewController articleDetailsViewController = (ArticleDetailsViewController) articleViewController;
		            ArticlesView articlesView = articleDetailsViewController.articlesView;
		            ((NativePelriDor) newspaperView.readingView)
		                    .openArticleWithTranslation(
		                    		articlesView.getCurrentArticle(),
		                    		articlesView.getCurrentArticle().mainImage,
		                    		articlesView.getPostTranslation());
		        }
		        return;
		    default:
		    	newspaperView = view;
		        s = NewspaperView.pendingArticleTitle;
		        // requireNonNull fails here rather than later inside the posted runnable; the
		        // refresh goes to DateParser's handler as a PageSliderRunnable with action 2,
		        // which calls refreshPages.
		        Objects.requireNonNull(newspaperView);
		        DateParser.getHandler().post(new PageSliderRunnable(newspaperView, 2));
		        return;
		}
    }
}
