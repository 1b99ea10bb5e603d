// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: its worker thread.
package measurement;

public class MeasurementWorker {
    /** The stand-in has no worker thread, so every thread passes. */
    public void checkOnWorkerThread() {
    }
}
