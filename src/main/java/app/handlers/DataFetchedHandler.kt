package app.handlers

/** The search screen's highlighted-hashtags fetch handler is case 16 of [app.deferred.DeferredAction]. */
typealias DataFetchedHandler = app.deferred.DeferredAction
