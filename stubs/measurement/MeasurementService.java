// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: its upload service. It holds the upload state the response handler updates;
// no upload is ever started.
package measurement;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class MeasurementService {
    public final UploadState state = new UploadState();
    public MeasurementDatabase database;
    public NetworkMonitor network;
    /** Row ids of the upload in flight, and those already scheduled for a retry. */
    public List pendingRowIds;
    public List retryRowIds;
    public long nextUploadTime;
    public long uploadDisabledTime;
    public boolean uploading;

    private final MeasurementWorker worker = new MeasurementWorker();
    private final MeasurementLog log = new MeasurementLog();

    public MeasurementWorker worker() {
        return worker;
    }

    public void checkInitialized() {
    }

    public Clock clock() {
        return DefaultClock.getInstance();
    }

    public MeasurementLog logger() {
        return log;
    }

    /** A component must be created before use. */
    public static void checkRegistered(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload component not created");
        }
    }

    public void updateUploadAlarm() {
    }

    public boolean hasPendingUploads() {
        return false;
    }

    public void startUpload() {
    }

    public void finishUpload() {
    }

    /** Upload times, in milliseconds. */
    public static class UploadState {
        public final AtomicLong lastSuccessfulUpload = new AtomicLong();
        public final AtomicLong lastFailedUpload = new AtomicLong();
        public final AtomicLong lastServiceUnavailable = new AtomicLong();
    }
}
