package mainnav

/** The space-launch success handler of the main tab under the name MainContainerFragment uses. */
typealias ChildViewProvider = app.mainnav.callbacks.SpaceNavigationConsumer
