package com.evsanor.pressreader.android.oem.publications.view

/** Lays the downloads view out again once the list holds its new items and height. */
class PostLayoutRunnable(private val view: DownloadedView) : Runnable {
    override fun run() {
        view.requestLayout()
    }
}
