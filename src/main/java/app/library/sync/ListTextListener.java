/*
 * SAX end-text listener that appends the text to the zoom URLs (type 0) or the word-index URLs
 * (type 1). Any other type replaces imageUrl.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public final class ListTextListener implements EndTextElementListener {
	public final MyLibraryItemDownloader parent;
	public final int type;
	
	public ListTextListener(MyLibraryItemDownloader parent, int type){
		this.type = type;
		this.parent = parent;
	}
	
	@Override
	public void end(String body) {
		switch (type) {
		case 0:
			this.parent.zoomItem.urls.add(body);
			break;
		case 1:
			this.parent.wordIndexItem.urls.add(body);
			break;
		default:
			this.parent.libraryItem.imageUrl = body;
		}
	}
}
