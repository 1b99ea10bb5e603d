/*
 * RxJava subscribe hook for the home blocks observable. Each subscription calls the adapter's
 * loadBlocks with the BlocksFunction's blocks list, on the subscribing thread, which stays blocked
 * until loading returns.
 */
package publications.home;

import feed.FeedItem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public final class HomeBlocksSource<T> implements ObservableOnSubscribe<List<FeedItem>> {
    public final PublicationsHomeAdapter.BlocksFunction owner;

    public HomeBlocksSource(PublicationsHomeAdapter.BlocksFunction blockSourceFactory) {
        owner = blockSourceFactory;
    }

    @Override
    public final void subscribe(final ObservableEmitter<List<FeedItem>> emitter) throws InterruptedException {
        owner.owner.loadBlocks(owner.blocks, emitter);
    }
}
