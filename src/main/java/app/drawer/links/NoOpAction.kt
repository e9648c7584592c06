/*
 * Shared lambda that does nothing when invoked and returns Unit.
 */
package app.drawer.links

val NoOpAction : () -> Unit = { Unit }
