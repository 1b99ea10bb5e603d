package app.library.sync;

import vl.w_2;
import vl.y_2;

public final class CachedFlagEmitter implements y_2 {
	public final MyLibraryItemDownloader sync;

	public CachedFlagEmitter(MyLibraryItemDownloader sync) {
		this.sync = sync;
	}
	
	@Override
	public void a(w_2 emitter) {
		// Calls activate(false) on each subscription and hands its result to the emitter.
		Boolean cached = sync.activate(false);
		((im.b_2.a_2) emitter).a(cached);
	}
}
