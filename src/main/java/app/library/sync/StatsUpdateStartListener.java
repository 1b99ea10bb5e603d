/*
 * SAX start-element listener that handles acknowledgements of statistics reports. When an element
 * has status "1" and its guid maps to a known issue id, it sets reported to 1 for that issue's row
 * in my_library_stats. It then reloads the statsDate of the in-memory library item from the
 * database.
 */
package app.library.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import java.util.Map;
import java.util.UUID;

import org.xml.sax.Attributes;

import logging.Logger2;
import app.di2.ServiceLocator;
import app.db.IssueDb;

public class StatsUpdateStartListener implements StartElementListener {
	
	public final LibraryManager library;
	public final Map issueIdsByGuid;

	public StatsUpdateStartListener(LibraryManager library, Map issueIdsByGuid) {
		this.library = library;
		this.issueIdsByGuid = issueIdsByGuid;
	}
	
	@Override
	public void start(Attributes attributes) {
		String status = attributes.getValue("status");
		String guid = attributes.getValue("guid");
		UUID feedGuid = null;
		
		if (guid != null) {
			// UUID.fromString throws IllegalArgumentException on a malformed guid, and that
			// exception is not handled in this method.
			feedGuid = UUID.fromString(guid);
		}
		
		if (status != null && feedGuid != null && status.equals("1")) {
			// The map is looked up with a UUID object, so it only matches if its keys are UUIDs
			// and not guid strings.
			String issueId = (String) issueIdsByGuid.get(feedGuid);
			if (issueId != null) {
				ContentValues values = new ContentValues();
				values.put("reported", 1);
				SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getWritableDatabase();
				// Database errors are logged, and statsDate is still reloaded afterwards.
				try {
					if (db != null) {
						db.update("my_library_stats", values, "issue_id=?",
								new String[] { issueId });
					}
				} catch (SQLiteException sqle) {
					Logger2.error("MyLibraryStatsDbAdapter",
							"Updating statistics for issue " + issueId + " in DB failed",
							sqle);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				LibraryItem item = library.findItem(issueId);
				// If the issue is not in the library, only the database row changes.
				if (item != null) {
					item.statsDate = IssueDb.getStatsDate(issueId);
				}
			}
		}
	}
}
