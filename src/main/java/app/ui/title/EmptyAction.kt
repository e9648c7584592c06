/*
 * A shared callback that does nothing, for actions that have no behaviour.
 */
package app.ui.title

val EmptyAction: () -> Unit = {}
