/*
 * Uploads a BlankArticle: its Gson JSON becomes the body of a POST to posts/ followed by the
 * article id on the given service. The response value is dropped, so callers only see completion
 * or failure through the Completable.
 */
package app.catalog;

import com.google.gson.Gson;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.article2.BlankArticle;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;

public class PostRequestFactory {
    public static Completable createPostRequest(Service service, BlankArticle article) {
        ServiceRequest postsRequest = new ServiceRequest(service, "posts/" + article.getArticleId());
        postsRequest.body = new Gson().toJson(article);
        Single single = postsRequest.post();
        return new CompletableFromSingle<>(single);
    }
}
