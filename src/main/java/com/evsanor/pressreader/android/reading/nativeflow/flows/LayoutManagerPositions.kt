package com.evsanor.pressreader.android.reading.nativeflow.flows

import androidx.recyclerview.widget.LinearLayoutManager

/** The last visible position of the list (LinearLayoutManager.findLastVisibleItemPosition), under its short name. */
fun LinearLayoutManager.d1(): Int = findLastVisibleItemPosition()
