/*
 * Sends a throwable to Firebase Crashlytics by getting the CrashlyticsInstance component and
 * handing a logging task to its crash controller's background worker. The task carries the current
 * time and the calling thread. Every failure, including a missing component, is caught and
 * dropped, so recordException never throws.
 */
package app.logging;

import android.util.Log;

import app.crashreport.CrashlyticsInstance;
import app.crashreport.core.BackgroundWorker;
import app.crashreport.core.CrashController;
import app.crashreport.core.ExceptionLoggingTask;
import app.crashreport.core.WorkerTask;

import java.util.Objects;

public class CrashlyticsReporter implements ExceptionReporter {


    @Override
    public void recordException(Throwable exception) {
        try {

            com.google.firebase.a_2 firebaseApp = com.google.firebase.a_2.b();
            firebaseApp.a();
            final CrashlyticsInstance instance = firebaseApp.d.a(CrashlyticsInstance.class);
            // If the component is absent this throws, the outer catch swallows it, and the report
            // is lost without any log.
            Objects.requireNonNull(instance, "FirebaseCrashlytics component is not present.");

            // The null check runs only after the component lookup, so a null exception is just
            // logged as a warning.
            if (exception == null) {
                Log.w("FirebaseCrashlytics", "A null value was passed to recordException. Ignoring.", null);
                return;
            }

            CrashController controller = instance.core.controller;
            // Read on the caller's thread before the handoff, so the report names the thread that
            // called recordException.
            Thread thread = Thread.currentThread();
            Objects.requireNonNull(controller);
            long currentTimeMillis = System.currentTimeMillis();
            BackgroundWorker worker = controller.worker;
            ExceptionLoggingTask task = new ExceptionLoggingTask(controller, currentTimeMillis, exception, thread);
            worker.submit(new WorkerTask(worker, task));

        } catch (Throwable ignore) {
            //fail silently
        }
    }

}
