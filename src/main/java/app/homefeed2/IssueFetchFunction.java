/*
 * The flatMap step in IssueViewHolder's issue load. It reads the "issue" string from the JSON
 * object response and returns IssueApi.fetchIssue for that id. A response that is not an object or
 * lacks the field throws.
 */
package app.homefeed2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.IssueApi;
import io.reactivex.rxjava3.functions.Function;

public class IssueFetchFunction implements Function {
    public final Service service;

    public IssueFetchFunction(IssueViewHolder holder, Service service) {
        this.service = service;
    }

    @Override
    public Object apply(Object o) throws Exception {
        JsonElement json = (JsonElement) o;
        String id = json.getAsJsonObject().get("issue").getAsString();
        return IssueApi.fetchIssue(service, id);
    }
}
