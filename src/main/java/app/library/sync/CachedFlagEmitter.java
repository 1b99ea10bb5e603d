/*
 * RxJava single source that, on each subscription, calls activate(false) on the downloader and
 * emits the returned Boolean as the success value.
 */
package app.library.sync;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class CachedFlagEmitter implements SingleOnSubscribe {
	public final MyLibraryItemDownloader sync;

	public CachedFlagEmitter(MyLibraryItemDownloader sync) {
		this.sync = sync;
	}
	
	@Override
	public void subscribe(SingleEmitter emitter) {
		Boolean cached = sync.activate(false);
		emitter.onSuccess(cached);
	}
}
