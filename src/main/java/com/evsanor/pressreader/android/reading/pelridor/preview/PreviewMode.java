package com.evsanor.pressreader.android.reading.pelridor.preview;

/**
 * The flow a list of article previews belongs to. Adapters, view holders and the article view
 * read it to choose layouts and actions; it travels as its name (e.g. the "mode" intent extra,
 * read back with valueOf).
 */
public enum PreviewMode {
    None,
    PelriDor,
    TopNews,
    Bookmarks,
    Profile,
    Category,
    Opinion,
    Search,
    Similar
}
