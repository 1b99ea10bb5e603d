package catalogs

/**
 * The catalogue of each service, kept by CatalogCache; Main names it CatalogProvider.
 */
typealias CatalogProvider = catalog.CatalogCache
