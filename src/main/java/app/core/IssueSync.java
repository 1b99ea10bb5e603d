/*
 * RxJava Action that counts down the held latch on each run, releasing waiting threads when the
 * count reaches zero.
 */
package app.core;

import java.util.concurrent.CountDownLatch;
import io.reactivex.rxjava3.functions.Action;

public final class IssueSync implements Action {
    public final CountDownLatch latch;
    public IssueSync(CountDownLatch latch) {
        this.latch = latch;
    }
    @Override
    public void run() {
        latch.countDown();
    }
}
