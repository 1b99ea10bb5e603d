package app.sync.records;

import com.google.gson.JsonObject;

/**
 * A report on a comment taken offline (group 2): targetId is the comment reported; params hold "report".
 */
public class ReportRecord extends VoteRecord {
    public final String targetId;

    public ReportRecord(String item, JsonObject params) {
        super(2, item, params);
        this.targetId = item;
    }
}
