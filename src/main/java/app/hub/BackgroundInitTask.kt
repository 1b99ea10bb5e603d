package app.hub

/** The search view model's background start-up task: SearchQueryConfigLoader. */
typealias BackgroundInitTask = SearchQueryConfigLoader
