package com.evsanor.pressreader.android.publications.model

/** The kind of a section of the publications hub; each kind is built its own way. */
enum class Type {
    All,
    Recommended,
    HotSpot,
    CommonFilterButtons,
    Categories,
    CategoryButtons,
    MyPublications,
    MyDownloaded,
    LinkedServices,
    TopMagazines,
    TopNewspapers,
    RecentlyRead,
    LatestIssues,
    Books
}
