package app.dismiss

/** The live screens' dialog actions are [IndexedAction]'s: 4 opens the app's system settings. */
typealias LiveActionRunner = IndexedAction
