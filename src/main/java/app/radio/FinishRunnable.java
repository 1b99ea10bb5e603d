/*
 * Runnable that finishes the controller when run; it keeps a strong reference to the controller
 * until it is discarded.
 */
package app.radio;

public final class FinishRunnable implements Runnable {
    public final RadioListenViewController controller;

    public FinishRunnable(RadioListenViewController radioListenViewController) {
        this.controller = radioListenViewController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.controller.finish();
    }
}
