/*
 * Does nothing when called; its inferred type is () -> Unit, and the load-previous button passes
 * it as the trigger's first callback.
 */
package app.ui.infiniteloading

internal val NoOpAction = {}
