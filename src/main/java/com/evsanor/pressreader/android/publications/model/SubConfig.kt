package com.evsanor.pressreader.android.publications.model

/** Settings for the sub-lists a section opens, such as the lists of its categories. */
data class SubConfig(val sort: Sort? = null)
