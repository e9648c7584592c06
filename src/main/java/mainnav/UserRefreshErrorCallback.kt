package mainnav

/** The failed user refresh before the greeting check (kind 0 marks the greeting opened). */
typealias UserRefreshErrorCallback = app.mainnav.callbacks.UserUpdateConsumer
