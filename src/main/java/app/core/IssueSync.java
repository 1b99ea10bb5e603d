package app.core;

import java.util.concurrent.CountDownLatch;

/**
 * Releases one waiter on the latch each time run is called.
 */
public final class IssueSync implements yl.a_2 {
    public final CountDownLatch latch;
    public IssueSync(CountDownLatch latch) {
        this.latch = latch;
    }
    @Override
    public void run() {
        latch.countDown();
    }
}
