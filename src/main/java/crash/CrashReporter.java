package crash;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * The app's client of DownloadService: LibraryDocument queues an item here when it requests a
 * download and takes it off again when the download is cancelled. It binds to the service on first
 * use and stays bound; messages sent before the binding completes wait and go out in order once it
 * does. The service reads the item id from the int arg1, so ids outside the int range can't be
 * sent.
 */
public final class CrashReporter {

    /**
     * The service's message codes: 3 starts one item, 4 cancels one item.
     */
    static final int MSG_START = 3;
    static final int MSG_CANCEL = 4;

    private final Context context;
    private final List<Message> pending = new ArrayList<>();
    private Messenger service;
    private boolean binding;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (CrashReporter.this) {
                service = new Messenger(binder);
                binding = false;
                for (Message message : pending) {
                    deliver(message);
                }
                pending.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding stays; the system reconnects when the service comes back.
            synchronized (CrashReporter.this) {
                service = null;
                binding = true;
            }
        }
    };

    public CrashReporter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Asks the service to download the library item.
     */
    public void add(long itemId) {
        send(MSG_START, itemId);
    }

    /**
     * Asks the service to cancel the item's download.
     */
    public void remove(long itemId) {
        send(MSG_CANCEL, itemId);
    }

    private synchronized void send(int what, long itemId) {
        Message message = Message.obtain(null, what, (int) itemId, 0);
        if (service != null) {
            deliver(message);
            return;
        }
        pending.add(message);
        if (!binding) {
            binding = context.bindService(new Intent(context, DownloadService.class), connection,
                    Context.BIND_AUTO_CREATE);
            if (!binding) {
                // Without the service nothing can be delivered; the waiting messages are dropped.
                Logger2.warn("CrashReporter", "DownloadService could not be bound");
                pending.clear();
            }
        }
    }

    private void deliver(Message message) {
        try {
            service.send(message);
        } catch (RemoteException e) {
            Logger2.error("CrashReporter", e);
        }
    }
}
