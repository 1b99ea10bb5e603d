/*
 * SAX end-text listener that routes server response text by type: the guid, a first-page or layout
 * URL, a status that may mark the item failed, or a numeric error code.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public final class ServerResponseListener implements EndTextElementListener {
	public final MyLibraryItemDownloader parent;
	public final int type;
	
	public ServerResponseListener(MyLibraryItemDownloader parent, int type){
		this.type = type;
		this.parent = parent;
	}
	@Override
	public void end(String body) {
		switch (type) {
		case 0:
			this.parent.libraryItem.guid = body;
			break;
		case 1:
			this.parent.firstPageItem.urls.add(body);
			break;
		case 2:
			this.parent.layoutItem.urls.add(body);
			break;
		case 3:
			
			// Only the exact texts ActivationFailed and ServerError mark failure; any other status
			// text is ignored.
			if ("ActivationFailed".equals(body) || "ServerError".equals(body)) {
				this.parent.libraryItem.markFailed();
			}
			break;
		default:
			// Non-numeric text throws NumberFormatException.
			parent.libraryItem.errorCode = Integer.parseInt(body);
			break;
		}
	}
}
