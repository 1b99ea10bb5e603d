package com.evsanor.pressreader.android.publications.model

/** The order a section asks for; Order keeps the catalogue's own order. */
enum class Sort {
    Order,
    Date,
    Rate,
    Title
}
