package header

import com.evsanor.pressreader.android.core.Service

/**
 * A screen under the app's header: the service whose account the header shows, and whether the
 * screen keeps a header of its own.
 */
interface HeaderHost {

    val service: Service?

    fun hasHeader(): Boolean
}
