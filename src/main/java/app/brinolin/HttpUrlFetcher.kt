/*
 * Glide data fetcher that loads an image as an InputStream by taking a URL string from the model's
 * reactive source, opening an HttpURLConnection on it and handing the response body to Glide's
 * callback. loadData subscribes once and stores the disposable, connection and stream in fields.
 * cancel disposes the subscription and sets a volatile flag read on the worker, and cleanup later
 * disconnects and closes whatever loadData stored.
 */
package app.brinolin

import android.text.TextUtils
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.util.ContentLengthInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import io.reactivex.rxjava3.functions.BiConsumer
import io.reactivex.rxjava3.disposables.Disposable
class HttpUrlFetcher(private val client: BrinoLinLoadModel) : DataFetcher<InputStream> {
    @Volatile
    private var cancelled = false

    private var connection: HttpURLConnection? = null

    private var stream: InputStream? = null

    private var disposable: Disposable? = null

    override fun cleanup() {
        // Disposing first stops a pending map step before its connection is torn down; each field
        // is nulled so a repeated cleanup is a no-op.
        disposable?.dispose()

        connection?.disconnect()
        connection = null

        // A close failure is ignored because the fetch is already finished.
        try {
            stream?.close()
        } catch (e: IOException) {
        }
        stream = null
    }

    override fun cancel() {
        cancelled = true

        disposable?.dispose()
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    // A cancelled load maps to null, which RxJava turns into an error that reaches onLoadFailed.
    @Suppress("UPPER_BOUND_VIOLATED", "NULL_FOR_NONNULL_TYPE")
    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in InputStream>
    ) {
        disposable = client.source
            .map {
                val connection = URL(it as String)
                    .openConnection() as HttpURLConnection

                // Stored before connecting, so cleanup can disconnect even if connect or the
                // status check throws.
                this.connection = connection

                // Both limits are in milliseconds, 30 seconds each.
                connection.connectTimeout = 30000
                connection.readTimeout = 30000
                connection.useCaches = false
                connection.doInput = true
                connection.instanceFollowRedirects = true
                connection.connect()

                // Kept in the field so cleanup closes the body even when the status check below
                // throws.
                stream = connection.inputStream

                // Checked after the blocking connect, so a cancel that arrives during the network
                // wait is still seen.
                if (cancelled) return@map null

                val code = connection.responseCode

                // Any status other than 200 fails the load, including 204 and redirects that were
                // not followed.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw HttpException(connection.responseMessage, code)
                }

                // Content-Length counts encoded bytes, so the length-checking wrapper is used only
                // when no content encoding is reported.
                if (TextUtils.isEmpty(connection.contentEncoding)) {
                    ContentLengthInputStream.obtain(
                        connection.inputStream,
                        connection.contentLength.toLong()
                    )
                } else {
                    connection.inputStream
                }
            }
            .subscribe(CallbackAdapter<Any?, Any?>(callback))
    }

    @Suppress("UPPER_BOUND_VIOLATED")
    class CallbackAdapter<T1, T2>(private val callback: DataFetcher.DataCallback<in InputStream>) :
        BiConsumer<Any?, Any?> {
        /**
         * At most one argument is non-null: t1 carries the stream on success and t2 the error,
         * which is wrapped before reaching Glide.
         */
        override fun accept(t1: Any?, t2: Any?) {
            if (t1 != null) {
                callback.onDataReady(t1 as InputStream)
            } else {
                callback.onLoadFailed(Exception(t2 as Throwable?))
            }
        }
    }
}
