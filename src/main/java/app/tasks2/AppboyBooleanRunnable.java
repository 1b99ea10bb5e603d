/*
 * Runnable that, when run, passes the stored Appboy instance and flag to one of three static
 * Appboy methods: u for kind 0, v for kind 1, C for anything else.
 */
package app.tasks2;

import com.appboy.Appboy;

public final class AppboyBooleanRunnable implements Runnable {

    public final int kind;
    public final Appboy target;
    public final boolean flag;

    /**
     * kind comes from the caller and is not range-checked.
     */
    public AppboyBooleanRunnable(Appboy target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Appboy.u(target, flag);
                break;
            }

            case 1: {
                Appboy.v(target, flag);
                break;
            }

            default: {
                Appboy.C(target, flag);
                break;
            }
        }
    }
}
