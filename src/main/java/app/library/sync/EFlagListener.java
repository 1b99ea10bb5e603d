/*
 * SAX end-text listener that sets eFlag on the LibraryItem in the shared ValueBox: true only for
 * the exact text "1", and nothing happens while the box is empty.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import app.core.ValueBox;

public class EFlagListener implements EndTextElementListener {
	public final ValueBox holder;

	/**
	 * The manager argument is accepted but not stored.
	 */
	public EFlagListener(LibraryManager manager, ValueBox holder) {
		this.holder = holder;
	}
	
	@Override
	public void end(String body) {
		if (holder.value != null) {
			((LibraryItem)holder.value).eFlag = "1".equals(body);
		}
	}
}
