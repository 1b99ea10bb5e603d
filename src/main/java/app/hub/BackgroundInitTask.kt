package app.hub

/** The search view model's background start-up task: ClientConfigLoader2. */
typealias BackgroundInitTask = ClientConfigLoader2
