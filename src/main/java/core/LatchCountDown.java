package core;

import java.util.concurrent.CountDownLatch;

import io.reactivex.rxjava3.functions.Action;

/**
 * Counts the latch down when the completable it is subscribed to finishes, so a waiting thread
 * can go on.
 */
public final class LatchCountDown implements Action {

    public final CountDownLatch latch;

    public LatchCountDown(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}
