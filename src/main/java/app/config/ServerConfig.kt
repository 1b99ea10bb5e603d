/*
 * Keeps a fixed map of selectable server paths and the chosen entry. The saved choice is restored
 * only when the "debug_mode" flag is on, and each later choice is written back to preferences.
 */
package app.config

import android.content.SharedPreferences
import app.events.PreferenceUtil

class ServerConfig internal constructor(
    productiveServices: String,
    private val prefs: SharedPreferences
) {

    companion object {
        @Volatile @JvmField
        var instance: ServerConfig? = null
    }

    val servers = mapOf(
        "Productive" to productiveServices,
        "test/dq" to "test/dq/services",
        "test/andriip" to "test/andriip-dq/services",
        "test/qa" to "test/qa/services"
    )

    var server = "Productive"
        set(value) {
            field = value
            PreferenceUtil.savePreference(prefs, "debug_mode.server_mode", value)
        }

    init {
        // Property initializers run before init, so assigning server here goes through the setter
        // and writes the restored value back to preferences.
        if (prefs.getBoolean("debug_mode", false)) {
            prefs.getString("debug_mode.server_mode", "Productive")?.let { server = it }
        }
    }
}
