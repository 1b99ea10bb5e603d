package app.view

import android.view.View
import app.ads.AdUtils

/** Runs [block] once this view is laid out (at once when it already is). */
fun View.whenLaidOut(block: (View) -> Unit) {
    AdUtils.whenLaidOut(this) { view ->
        block(view)
        Unit
    }
}
