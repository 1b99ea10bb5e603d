/*
 * SAX end-text listener that routes text by flag: flags 1 and 2 append a search or thumbnail URL,
 * 0 sets rightToLeft, and any other flag sets pelriDorState.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public final class IssueFieldListener implements EndTextElementListener {
	public final MyLibraryItemDownloader sync;
	public final int flag;
	
	public IssueFieldListener(MyLibraryItemDownloader sync, int flag) {
		this.flag = flag;
		this.sync = sync;
	}

	@Override
	public void end(String body) {
		switch (flag) {
		case 1:
			sync.searchItem.urls.add(body);
			break;
		case 2:
			sync.thumbnailItem.urls.add(body);
			break;
		case 0:
			sync.libraryItem.rightToLeft = "true"
					.equals(body);
			break;
		default:
			// The text "true" in any letter case gives 0, and any other text gives 1.
			sync.libraryItem.pelriDorState = (Boolean
					.parseBoolean(body) ? 0 : 1);
			break;
		}
	}
}
