/*
 * A shared callback that does nothing, for places that require a () -> Unit.
 */
package mirinor

private val NoOpAction: () -> Unit = {}
