/*
 * Runnable that starts TTS data installation with request code 10000, whose result
 * onActivityResult answers by forcing English.
 */
package app.radio;

public final class InstallTtsRunnable implements Runnable {
    public final RadioListenViewController controller;

    public InstallTtsRunnable(RadioListenViewController radioListenViewController) {
        this.controller = radioListenViewController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RadioListenViewController.installTtsData(this.controller, 10000);
    }
}
