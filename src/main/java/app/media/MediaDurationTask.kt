package app.media

import android.media.MediaMetadataRetriever
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.concurrent.Callable
import kotlin.math.min

/**
 * Fetches the media duration from a remote URL.
 * Polls the Content-Length via HTTP HEAD until it is positive, doubling the delay
 * between attempts up to 5 seconds, then reads the duration using MediaMetadataRetriever.
 */
class MediaDurationTask(val url: String) : Callable<Long?> {

    override fun call(): Long? {
        val mediaUrl = url
        var delayMs: Long = 1000

        while (true) {
            val conn = URL(mediaUrl).openConnection() as HttpURLConnection
            conn.requestMethod = "HEAD"
            // Any status other than 200 counts as not ready, the same as a missing or zero length.
            val contentLength = if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                conn.contentLength
            } else {
                -1
            }
            if (contentLength > 0) break

            // The delay doubles before the first sleep, so the waits run 2000, 4000, 5000, 5000
            // ms.
            delayMs = min(delayMs * 2, 5000)
            Thread.sleep(delayMs)
        }

        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(mediaUrl, HashMap())
            // Returns null when the retriever reports no duration.
            return retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLong()
        } finally {
            retriever.release()
        }
    }
}
