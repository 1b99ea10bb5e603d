package com.evsanor.pressreader.android.publications.model

/** Which titles a section takes: all of them, the service's main titles, or one title by cid. */
sealed class CidFilter {
    object All : CidFilter()

    object Main : CidFilter()

    data class Cid(val cid: String) : CidFilter()
}
