/*
 * Connects a comments thread view to its ArticleContextPopup. Settings open through the preference
 * store with the router found for the popup's themed context. Article, opinion and profile clicks
 * go to the popup's actionListener. Opinion and profile clicks dismiss the popup first, while an
 * article click leaves it open.
 */
package app.article;

import app.ads.adapter.DispatchHolder;
import app.di2.ServiceLocator;
import app.reading2.Article;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView;
import opinion.Opinion;

public class CommentsListener implements CommentsThreadView.Listener {

    public final ArticleContextPopup host;

    public CommentsListener(ArticleContextPopup host) {
        this.host = host;
    }

    @Override
    public void onSettingsClicked() {
        ServiceLocator.getInstance().getPreferenceStore().openSettings(app.navigation2.ActivityRegistry.findRouter(host.themedContext), null);
    }

    @Override
    public void dismiss() {
        host.dismiss();
    }

    @Override
    public void onArticleClicked(Article article) {
        host.actionListener.openArticle(article.getPrimaryTitle(), article.order);
    }

    @Override
    public void onOpinionClicked(Opinion item) {
        host.dismiss();
        host.actionListener.openOpinion(item);
    }

    @Override
    public void onProfileClicked(String profileId) {
        host.dismiss();
        // The profile id is wrapped with DispatchHolder.forProfile before it is handed on.
        host.actionListener.openDispatch(DispatchHolder.forProfile(profileId));
    }
}
