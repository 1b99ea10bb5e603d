package com.evsanor.pressreader.android.core.catalog

import android.os.Parcel
import android.os.Parcelable
import catalog.Category
import catalog.Country
import catalog.Language
import com.evsanor.pressreader.android.core.Service

/**
 * What a list of publications shows: which ones ([mode], publication type, country, category,
 * language, region, cids, search text), from which services, and in which order. Filters are the
 * keys of the catalogue caches, so two filters with the same conditions are equal.
 *
 * Java callers give all 31 constructor values and a mask whose set bits pick the default for the
 * value at that position.
 */
class NewspaperFilter @JvmOverloads constructor(
    type: Mode = Mode.All,
    title: String? = null,
    sortBy: SortType = SortType.Rate,
    id: String? = null,
    count: Int = 0,
    publicationType: Publication.Type? = null,
    country: Country? = null,
    category: Category? = null,
    language: Language? = null,
    region: Category? = null,
    searchText: String? = null,
    latestIssuesOnly: Boolean = false,
    selectedCid: String? = null,
    ordering: String? = null,
    customCategory: Category? = null,
    prioritizeOptionalSections: Boolean = false,
    smartUpdate: Boolean = false,
    excludeInPreferredCountry: Boolean = false,
    offset: Int = 0,
    limit: Int = 0,
    cidFilterEnabled: Boolean = false,
    languageCode: String? = null,
    mainCidFilter: Boolean = false,
    expanded: Boolean = false,
    favorites: List<String>? = null,
    cidList: List<String>? = null,
    columns: Array<String>? = null,
    providerFilter: List<Service>? = null,
    categories: List<Category>? = null,
    languages: List<Language>? = null,
    countries: List<Country>? = null,
) : Parcelable, Cloneable {

    /** Which publications the filter takes before its other conditions narrow them. */
    enum class Mode {
        All,
        Favorites,
        Downloaded,
        Free,
        Featured,
        FeaturedByHotSpot,
        Recently,
        LatestIssueDates
    }

    enum class SortType {
        Title,
        Rate,
        Date,
        Order,
        Circulation,
        Custom,
        FeaturedOrder,
        FeaturedByHotSpotOrder
    }

    /** Key of the filter in caches and saved state, such as "all", "favorites" or "country.ca". */
    @JvmField var id: String? = id
    @JvmField var mode: Mode = type
    @JvmField var title: String? = title
    var sortType: SortType = sortBy
    @JvmField var count: Int = count
    @JvmField var publicationType: Publication.Type? = publicationType
    @JvmField var country: Country? = country
    @JvmField var category: Category? = category
    @JvmField var language: Language? = language
    @JvmField var region: Category? = region
    @JvmField var customCategory: Category? = customCategory
    /** Search text matched against titles; a cid also matches. */
    @JvmField var query: String? = searchText
    /** Only the latest issue of each title. */
    @JvmField var latestOnly: Boolean = latestIssuesOnly
    /** A single title; [cids] holds several. */
    @JvmField var cid: String? = selectedCid
    var cids: List<String> = cidList ?: emptyList()
    @JvmField var ordering: String? = ordering
    @JvmField var prioritizeOptionalSections: Boolean = prioritizeOptionalSections
    @JvmField var smartUpdate: Boolean = smartUpdate
    @JvmField var excludeInPreferredCountry: Boolean = excludeInPreferredCountry
    @JvmField var offset: Int = offset
    @JvmField var limit: Int = limit
    @JvmField var cidFilterEnabled: Boolean = cidFilterEnabled
    @JvmField var languageCode: String? = languageCode
    @JvmField var mainCidFilter: Boolean = mainCidFilter
    @JvmField var expanded: Boolean = expanded
    /** Custom order: publication ids in the order the user gave them. */
    @JvmField var favorites: List<String>? = favorites
    var columns: Array<String>? = columns
    @JvmField var services: List<Service> = providerFilter ?: emptyList()
    @JvmField var categories: List<Category> = categories ?: emptyList()
    @JvmField var languages: List<Language> = languages ?: emptyList()
    @JvmField var countries: List<Country> = countries ?: emptyList()
    @JvmField var tags: List<String> = emptyList()

    @JvmField var isPredefined: Boolean = false
    @JvmField var isPinned: Boolean = false
    @JvmField var isDefault: Boolean = false
    @JvmField var isLocked: Boolean = false
    /** Which services the filter reads: ServiceResult.DEFAULT its own, ServiceResult.ALL every one. */
    @JvmField var serviceResult: Int = 0
    /** Only the supplements of this title: those whose parent is its cid. */
    @JvmField var supplementsOf: Publication? = null
    /** Only the regional editions of this title: the other titles under the same parent. */
    @JvmField var regionalEditionsOf: Publication? = null
    /** Only titles that can be opened; every title the local catalogue lists can. */
    @JvmField var onlyAvailable: Boolean = false

    constructor(
        type: Mode?, title: String?, sortBy: SortType?, id: String?, count: Int,
        publicationType: Publication.Type?, country: Country?, category: Category?, language: Language?,
        region: Category?, searchText: String?, latestIssuesOnly: Boolean, selectedCid: String?,
        ordering: String?, customCategory: Category?, prioritizeOptionalSections: Boolean,
        smartUpdate: Boolean, excludeInPreferredCountry: Boolean, offset: Int, limit: Int,
        cidFilterEnabled: Boolean, languageCode: String?, mainCidFilter: Boolean, expanded: Boolean,
        favorites: List<String>?, cidList: List<String>?, columns: Array<String>?,
        providerFilter: List<Service>?, categories: List<Category>?, languages: List<Language>?,
        countries: List<Country>?, defaults: Int
    ) : this(
        if (defaults and 1 != 0 || type == null) Mode.All else type,
        if (defaults and (1 shl 1) != 0) null else title,
        if (defaults and (1 shl 2) != 0 || sortBy == null) SortType.Rate else sortBy,
        if (defaults and (1 shl 3) != 0) null else id,
        if (defaults and (1 shl 4) != 0) 0 else count,
        if (defaults and (1 shl 5) != 0) null else publicationType,
        if (defaults and (1 shl 6) != 0) null else country,
        if (defaults and (1 shl 7) != 0) null else category,
        if (defaults and (1 shl 8) != 0) null else language,
        if (defaults and (1 shl 9) != 0) null else region,
        if (defaults and (1 shl 10) != 0) null else searchText,
        defaults and (1 shl 11) == 0 && latestIssuesOnly,
        if (defaults and (1 shl 12) != 0) null else selectedCid,
        if (defaults and (1 shl 13) != 0) null else ordering,
        if (defaults and (1 shl 14) != 0) null else customCategory,
        defaults and (1 shl 15) == 0 && prioritizeOptionalSections,
        defaults and (1 shl 16) == 0 && smartUpdate,
        defaults and (1 shl 17) == 0 && excludeInPreferredCountry,
        if (defaults and (1 shl 18) != 0) 0 else offset,
        if (defaults and (1 shl 19) != 0) 0 else limit,
        defaults and (1 shl 20) == 0 && cidFilterEnabled,
        if (defaults and (1 shl 21) != 0) null else languageCode,
        defaults and (1 shl 22) == 0 && mainCidFilter,
        defaults and (1 shl 23) == 0 && expanded,
        if (defaults and (1 shl 24) != 0) null else favorites,
        if (defaults and (1 shl 25) != 0) null else cidList,
        if (defaults and (1 shl 26) != 0) null else columns,
        if (defaults and (1 shl 27) != 0) null else providerFilter,
        if (defaults and (1 shl 28) != 0) null else categories,
        if (defaults and (1 shl 29) != 0) null else languages,
        if (defaults and (1 shl 30) != 0) null else countries
    )

    /** The first of the filter's services, or null when it has none. */
    val service: Service?
        get() = services.firstOrNull()

    /** Ids of the filter's services, for the catalogue queries' IN clauses. */
    val serviceIds: List<Long>
        get() = services.map { it.id }

    fun setId(id: String?) {
        this.id = id
    }

    fun setCategories(categories: List<Category>) {
        this.categories = categories
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setQuery(query: String?) {
        this.query = query
    }

    fun setMode(mode: Mode) {
        this.mode = mode
    }

    fun setRegion(region: Category?) {
        this.region = region
    }

    /** A region given by its code (as a service's subscription names it), as a category. */
    fun setRegion(region: String?) {
        this.region = region?.let { Category(it, it) }
    }

    fun setOrdering(ordering: String?) {
        this.ordering = ordering
    }

    fun setService(service: Service?) {
        services = if (service != null) listOf(service) else emptyList()
    }

    /** Keeps, of the filter's services, the one with this id. */
    fun setServiceId(serviceId: Long) {
        services = services.filter { it.id == serviceId }
    }

    fun setServiceResult(serviceResult: Int) {
        this.serviceResult = serviceResult
    }

    fun setServices(services: List<Service>?) {
        this.services = services ?: emptyList()
    }

    /** Adds the services not already in the filter, keeping their order. */
    fun addServices(services: Collection<Service>) {
        val merged = ArrayList(this.services)
        for (service in services) {
            if (merged.none { it.id == service.id }) {
                merged.add(service)
            }
        }
        this.services = merged
    }

    /** Moves the filter to another service: it then reads that service alone. */
    fun updateService(service: Service) {
        setService(service)
    }

    public override fun clone(): NewspaperFilter {
        val copy = super.clone() as NewspaperFilter
        copy.cids = ArrayList(cids)
        copy.services = ArrayList(services)
        copy.categories = ArrayList(categories)
        copy.languages = ArrayList(languages)
        copy.countries = ArrayList(countries)
        copy.tags = ArrayList(tags)
        copy.favorites = favorites?.let { ArrayList(it) }
        copy.columns = columns?.clone()
        return copy
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewspaperFilter) return false
        return id == other.id && mode == other.mode && title == other.title &&
            sortType == other.sortType && publicationType == other.publicationType &&
            country == other.country && category == other.category && language == other.language &&
            region == other.region && customCategory == other.customCategory &&
            query == other.query && latestOnly == other.latestOnly && cid == other.cid &&
            cids == other.cids && offset == other.offset && limit == other.limit &&
            languageCode == other.languageCode && favorites == other.favorites &&
            serviceIds == other.serviceIds && categories == other.categories &&
            languages == other.languages && countries == other.countries && tags == other.tags &&
            supplementsOf?.cid == other.supplementsOf?.cid &&
            regionalEditionsOf?.cid == other.regionalEditionsOf?.cid && onlyAvailable == other.onlyAvailable
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + mode.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + sortType.hashCode()
        result = 31 * result + (publicationType?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (query?.hashCode() ?: 0)
        result = 31 * result + (cid?.hashCode() ?: 0)
        result = 31 * result + cids.hashCode()
        result = 31 * result + serviceIds.hashCode()
        return result
    }

    override fun toString(): String = "NewspaperFilter(id=$id, mode=$mode, title=$title, sort=$sortType)"

    override fun describeContents(): Int = 0

    /**
     * Only the value conditions travel: mode, title, sort, type, search text, cids, paging, flags,
     * the services, the custom order, the service scope and the title (cid and parent) whose
     * supplements or regional editions are listed. Category, country, language and region objects
     * stay with the catalogue and are not written; the id still names them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(mode.ordinal)
        dest.writeString(title)
        dest.writeInt(sortType.ordinal)
        dest.writeInt(publicationType?.ordinal ?: -1)
        dest.writeString(query)
        dest.writeInt(if (latestOnly) 1 else 0)
        dest.writeString(cid)
        dest.writeStringList(cids)
        dest.writeInt(offset)
        dest.writeInt(limit)
        dest.writeString(languageCode)
        dest.writeTypedList(services)
        dest.writeInt((if (isPredefined) 1 else 0) or (if (isPinned) 2 else 0) or
            (if (isDefault) 4 else 0) or (if (isLocked) 8 else 0))
        dest.writeStringList(favorites)
        dest.writeInt(serviceResult)
        dest.writeInt(if (onlyAvailable) 1 else 0)
        dest.writeString(supplementsOf?.cid)
        dest.writeString(regionalEditionsOf?.cid)
        dest.writeString(regionalEditionsOf?.parentCid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewspaperFilter> = object : Parcelable.Creator<NewspaperFilter> {
            override fun createFromParcel(source: Parcel): NewspaperFilter {
                val filter = NewspaperFilter()
                filter.id = source.readString()
                filter.mode = Mode.values()[source.readInt()]
                filter.title = source.readString()
                filter.sortType = SortType.values()[source.readInt()]
                val type = source.readInt()
                filter.publicationType = if (type >= 0) Publication.Type.values()[type] else null
                filter.query = source.readString()
                filter.latestOnly = source.readInt() != 0
                filter.cid = source.readString()
                filter.cids = source.createStringArrayList() ?: emptyList()
                filter.offset = source.readInt()
                filter.limit = source.readInt()
                filter.languageCode = source.readString()
                filter.services = source.createTypedArrayList(Service.CREATOR) ?: emptyList()
                val bits = source.readInt()
                filter.isPredefined = bits and 1 != 0
                filter.isPinned = bits and 2 != 0
                filter.isDefault = bits and 4 != 0
                filter.isLocked = bits and 8 != 0
                filter.favorites = source.createStringArrayList()
                filter.serviceResult = source.readInt()
                filter.onlyAvailable = source.readInt() != 0
                filter.supplementsOf = source.readString()?.let { cid -> Publication().also { it.cid = cid } }
                val editionsCid = source.readString()
                val editionsParent = source.readString()
                filter.regionalEditionsOf = editionsCid?.let { cid ->
                    Publication().also { it.cid = cid; it.parentCid = editionsParent }
                }
                return filter
            }

            override fun newArray(size: Int): Array<NewspaperFilter?> = arrayOfNulls(size)
        }
    }
}
