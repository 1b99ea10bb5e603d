package votes;

import app.sync.records.VoteRecord;

/**
 * Stores offline actions for the service they were taken on, to be sent with the next sync.
 */
public class RecordWriter {
    public long write(VoteRecord record) {
        return si.VoteStore.insert(record.source, record);
    }
}
