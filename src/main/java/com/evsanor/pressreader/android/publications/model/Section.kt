package com.evsanor.pressreader.android.publications.model

/** One section of the publications hub, as the hub configuration lists it. */
data class Section(
    val type: Type = Type.All,
    val title: String? = null,
    val sort: Sort? = null,
    val show_title: Boolean = true,
    val title_res_key: String? = null,
    val mode: Mode = Mode.Row,
    val seeAll: Boolean = false,
    val cidFilter: CidFilter = CidFilter.All,
    val isCombined: Boolean = false,
    val subConfig: SubConfig? = null
) {
    /**
     * The form Java callers use for default arguments: bit n of mask set means parameter n + 1
     * takes its default, so 1019 keeps only the sort.
     */
    constructor(
        type: Type?, title: String?, sort: Sort?, show_title: Boolean, title_res_key: String?, mode: Mode?,
        seeAll: Boolean, cidFilter: CidFilter?, isCombined: Boolean, subConfig: SubConfig?, mask: Int, marker: Any?
    ) : this(
        if (mask and 1 != 0 || type == null) Type.All else type,
        if (mask and 2 != 0) null else title,
        if (mask and 4 != 0) null else sort,
        if (mask and 8 != 0) true else show_title,
        if (mask and 16 != 0) null else title_res_key,
        if (mask and 32 != 0 || mode == null) Mode.Row else mode,
        if (mask and 64 != 0) false else seeAll,
        if (mask and 128 != 0 || cidFilter == null) CidFilter.All else cidFilter,
        if (mask and 256 != 0) false else isCombined,
        if (mask and 512 != 0) null else subConfig
    )
}
