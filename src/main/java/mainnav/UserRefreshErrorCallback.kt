package mainnav

/** The failed user refresh before the greeting check (kind 0 marks the greeting opened). */
typealias UserRefreshErrorCallback<T> = app.mainnav.callbacks.UserUpdateConsumer<T>
