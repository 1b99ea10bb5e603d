/*
 * Passes an issues response to the page controller of an ArticleDetailsView. On success it opens
 * the issue in the activity found from the view's context. On error it calls showIssue with the
 * view's dialog router and false.
 */
package app.article;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.core.OrderHelper;
import app.navigation2.ActivityRegistry;

public class IssuesResponseHandler implements OrderHelper.ResponseListener {

    public final ArticleDetailsView articleView;

    public IssuesResponseHandler(ArticleDetailsView articleView) {
        this.articleView = articleView;
    }

    @Override
    public void onResponse(GetIssuesResponse issuesResponse) {
        ArticleDetailsView.pageControllerOf(articleView).openIssue(ActivityRegistry.findActivity(articleView.getContext()), issuesResponse);
    }

    @Override
    public void onError(GetIssuesResponse issuesResponse) {
        ArticleDetailsView.pageControllerOf(articleView)
                .showIssue(ArticleDetailsView.dialogRouterOf(articleView), issuesResponse, false);
    }
}
