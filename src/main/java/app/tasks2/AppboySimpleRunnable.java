/*
 * Runnable that, when run, passes the stored Appboy instance to one static Appboy method: q for
 * kind 0, d for kind 1, p otherwise.
 */
package app.tasks2;

import com.appboy.Appboy;

public final class AppboySimpleRunnable implements Runnable {

    public final int kind;
    public final Appboy target;

    /**
     * Any kind outside 0 and 1, negatives included, selects p.
     */
    public AppboySimpleRunnable(Appboy target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Appboy.q(target);
                break;
            }

            case 1: {
                Appboy.d(target);
                break;
            }

            default: {
                Appboy.p(target);
                break;
            }
        }
    }
}
