package com.evsanor.pressreader.android.publications.model

/** How a section lays out its publications: one scrolling row, or a grid. */
enum class Mode {
    Row,
    Grid
}
