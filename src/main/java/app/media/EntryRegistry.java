/*
 * Process-wide, insertion-ordered map of media entries by id. find returns null for an id that is
 * not present.
 */
package app.media;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EntryRegistry {

    public static final EntryRegistry INSTANCE = null;

    public static final Map<String, MediaEntry> entries = new LinkedHashMap<>();

    public static final MediaEntry find(String entryId) {
        return EntryRegistry.entries.get(entryId);
    }
}
