package app.hub

/** A failed further page of interests: ErrorMessageConsumer. */
typealias MoreInterestsErrorConsumer = ErrorMessageConsumer<Any>
