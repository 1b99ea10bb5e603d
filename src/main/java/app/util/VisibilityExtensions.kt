package app.util

import android.view.View

/** True while the view is VISIBLE; false hides it (GONE). */
var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
