package app.hub

/** Appends a further page of interests: InterestsUpdater. */
typealias MoreInterestsConsumer = InterestsUpdater<Any>
