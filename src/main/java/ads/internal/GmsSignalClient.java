/*
 * Opens a connection on its own handler thread, requests one zzear response and hands it over
 * through responseQueue. The constructor starts the thread, builds the nf_2 client on that
 * thread's looper with this object as both callback targets, and calls t(). A successful connect
 * (a0) sends a zzeap built from the client info, package name and session id as call 3 and queues
 * the reply. A suspended (S) or failed (W) connection queues a default response instead. Each
 * outcome is logged with a code and the time since construction.
 */
package ads.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.iq_2;
import com.google.android.gms.internal.ads.lq_2;
import com.google.android.gms.internal.ads.nf_2;
import com.google.android.gms.internal.ads.zzeap;
import com.google.android.gms.internal.ads.zzear;

import java.util.concurrent.LinkedBlockingQueue;

public final class GmsSignalClient implements com.google.android.gms.common.internal.b_2.a_2, com.google.android.gms.common.internal.b_2.b_3
{
    public final nf_2 gmsClient;
    public final LinkedBlockingQueue<zzear> responseQueue;
    public final HandlerThread workerThread = new HandlerThread("GassDGClient");
    public final long startTime;
    public final String sessionId;
    public final iq_2 clientInfo;
    public final String packageName;
    public final SignalLogger logger;

    public GmsSignalClient(Context context, int i, iq_2 clientInfo, String packageName, String sessionId, SignalLogger logger)
    {
        this.packageName = packageName;
        this.clientInfo = clientInfo;
        this.sessionId = sessionId;
        this.logger = logger;
        // The thread must be running before getLooper, which returns null for a thread that has
        // not started.
        this.workerThread.start();
        this.startTime = System.currentTimeMillis();
        gmsClient = new nf_2(context, this.workerThread.getLooper(), this, this, 19621000);
        // Assigned before t() because the connection callbacks write to this queue.
        this.responseQueue = new LinkedBlockingQueue<>();
        this.gmsClient.t();
    }

    @Override
    public final void a0(Bundle bundle)
    {
        lq_2 service = null;

        try
        {
            // If this call throws, service stays null and the method ends without queuing, logging
            // or disconnecting.
            service = this.gmsClient.M();
        }
        catch (IllegalStateException | DeadObjectException e)
        {
            ;
        }

        if (service != null)
        {
            try
            {
                zzeap request = new zzeap(this.clientInfo, this.packageName, this.sessionId);
                Parcel data = service.E0();
                ParcelUtils.writeParcelable(data, request);
                // The reply Parcel is recycled as soon as the response has been read from it.
                Parcel reply = service.d1(3, data);
                zzear response = ParcelUtils.readParcelable(reply, zzear.CREATOR);
                reply.recycle();
                // Code 5011 marks success, and any Throwable in this block logs 2010 instead.
                this.logEvent(5011, this.startTime, null);
                this.responseQueue.put(response);
            }
            catch (Throwable t)
            {
                try
                {
                    Exception wrapped = new Exception(t);
                    this.logEvent(2010, this.startTime, wrapped);
                }
                finally
                {
                    // The finally block makes the disconnect and thread shutdown run even if
                    // logging throws.
                    this.disconnectClient();
                    this.workerThread.quit();
                }

                return;
            }

            this.disconnectClient();
            this.workerThread.quit();
        }
    }

    @Override
    public final void S(int cause)
    {
        try
        {
            this.logEvent(4011, this.startTime, null);
            // The interruption is swallowed, so an interrupted put leaves the queue without a
            // response.
            this.responseQueue.put(createDefaultResponse());
        }
        catch (InterruptedException e)
        {
            ;
        }

    }

    public final void disconnectClient()
    {
        // o0 is called only while O() or e() reports true.
        if (this.gmsClient != null && (this.gmsClient.O() || this.gmsClient.e()))
        {
            this.gmsClient.o0();
        }
    }

    public static zzear createDefaultResponse()
    {
        // Fallback response queued by both the suspend and the failure callbacks.
        return new zzear(1, null, 1);
    }

    public final void logEvent(int code, long since, Exception exception)
    {
        if (this.logger != null)
        {
            // The elapsed time passed is now minus since, and with no logger nothing is recorded.
            this.logger.log(code, System.currentTimeMillis() - since, exception);
        }

    }

    @Override
    public final void W(ConnectionResult result)
    {
        try
        {
            this.logEvent(4012, this.startTime, null);
            this.responseQueue.put(createDefaultResponse());
        }
        catch (InterruptedException e)
        {
            ;
        }
    }
}
