package views

import android.view.LayoutInflater
import android.view.View
import app.ads.AdUtils

/** The layout inflater of the view's context (AdUtils.layoutInflaterOf), for Kotlin callers. */
fun View.layoutInflaterOf(): LayoutInflater = AdUtils.layoutInflaterOf(this)
