package com.evsanor.pressreader.android.core.mylibrary

/** An issue in the user's library: the files name LibraryItem so too. */
typealias MyLibraryItem = LibraryItem
