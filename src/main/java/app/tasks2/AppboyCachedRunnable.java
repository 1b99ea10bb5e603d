/*
 * Runnable that passes the stored Appboy instance and c2_2 value to a static Appboy method when
 * run: g for kind 0, A for any other kind.
 */
package app.tasks2;

import bo.app.c2_2;

import com.appboy.Appboy;

public final class AppboyCachedRunnable implements Runnable {

    public final int kind;
    public final Appboy target;
    public final c2_2 value;

    /**
     * kind is caller-chosen and unchecked.
     */
    public AppboyCachedRunnable(Appboy target, c2_2 value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Appboy.g(target, value);
                break;
            }

            default: {
                Appboy.A(target, value);
                break;
            }
        }
    }
}
