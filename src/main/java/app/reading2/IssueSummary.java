/*
 * Builds an issue summary from a JsonObject, storing only the id that JsonUtils.getString returns
 * for the keys "Id" and "id".
 */
package app.reading2;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import account.payment.JsonUtils;

public class IssueSummary {
    public String id;
    public HomeFeedSection section;

    public IssueSummary(JsonObject jo) {
        this.id = JsonUtils.getString(jo, null, "Id", "id");
        JsonUtils.getString(jo, null, "Title", "title");
        JsonUtils.getString(jo, null, "IssueDate", "issue.date");
    }

}
