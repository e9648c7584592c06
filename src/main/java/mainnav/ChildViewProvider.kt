package mainnav

/** The space-launch success handler of the main tab under the name MainContainerFragment uses. */
typealias ChildViewProvider<T> = app.mainnav.callbacks.SpaceNavigationConsumer<T>
