/*
 * RxJava map step that reads the "issue" string from a JSON object and returns IssueApi.fetchIssue
 * for it with the stored service.
 */
package app.homefeed2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.IssueApi;
import io.reactivex.rxjava3.functions.Function;

public final class IssueExtractor<T, R> implements Function {
    @Override
    public Object apply(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        Service service = this.service;
        // The input must be a JSON object with an "issue" member; a non-object input or a missing
        // member makes this line or the next one throw.
        JsonElement issue = jsonElement.getAsJsonObject().get("issue");
        return IssueApi.fetchIssue(service, issue.getAsString());
    }

    public IssueExtractor(Service service) {
        this.service = service;
    }

    public final Service service;
}
