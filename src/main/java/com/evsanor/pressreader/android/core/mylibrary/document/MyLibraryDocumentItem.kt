package com.evsanor.pressreader.android.core.mylibrary.document

/** A standalone document in the user's library: the files name LibraryDocument so too. */
typealias MyLibraryDocumentItem = app.mylibrary.document.LibraryDocument
