package app.sync.records;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonObject;

/**
 * A social action taken offline and kept in offline_actions until it can be sent: its group
 * (type: 0 shares, 1 votes, 2 reports, 3 views, 4 comments, 5 article memberships, 6 fetches,
 * 7 updates, 8 new collections), the item it acts on (an article, comment or collection id) and
 * its parameters. id is the row's id once stored; source is the service it was taken on.
 */
public class VoteRecord {
    public long id;
    public final int type;
    public final String item;
    public JsonObject params;
    public Service source;

    public VoteRecord(int type, String item, JsonObject params) {
        this.type = type;
        this.item = item;
        this.params = params != null ? params : new JsonObject();
    }

    /** The parameters as sent to the service: their JSON text. */
    public String getPayload() {
        return params.toString();
    }
}
