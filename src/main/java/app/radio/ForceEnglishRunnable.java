/*
 * Runnable that asks the controller to force English text-to-speech, which throws if its view
 * model is unset.
 */
package app.radio;

public final class ForceEnglishRunnable implements Runnable {
    public final RadioListenViewController controller;

    public ForceEnglishRunnable(RadioListenViewController radioListenViewController) {
        this.controller = radioListenViewController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.controller.forceEnglish();
    }
}
