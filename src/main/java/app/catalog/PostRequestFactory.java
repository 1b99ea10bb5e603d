package app.catalog;

import com.google.gson.Gson;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.article2.BlankArticle;

public class PostRequestFactory {
    public static vl.b_2 createPostRequest(Service service, BlankArticle article) {
        // The article id becomes part of the path, and the whole article is serialized by Gson as
        // the JSON body.
        ServiceRequest postsRequest = new ServiceRequest(service, "posts/" + article.getArticleId());
        postsRequest.body = new Gson().toJson(article);
        vl.v_2 single = postsRequest.executePost();
        return new dm.k_2<>(single);
    }
}
