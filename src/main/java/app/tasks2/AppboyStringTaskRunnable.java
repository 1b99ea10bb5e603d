/*
 * Runnable that, when run, passes the stored Appboy instance and string to Appboy.k for kind 0 and
 * to Appboy.t for any other kind.
 */
package app.tasks2;

import com.appboy.Appboy;

public final class AppboyStringTaskRunnable implements Runnable {

    public final int kind;
    public final Appboy target;
    public final String value;

    /**
     * kind is not validated, so only 0 picks k.
     */
    public AppboyStringTaskRunnable(Appboy target, String value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Appboy.k(target, value);
                break;
            }

            default: {
                Appboy.t(target, value);
                break;
            }
        }
    }
}
