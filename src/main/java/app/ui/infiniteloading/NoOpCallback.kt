/*
 * Does nothing when called; the load-more button passes it as the first callback to the
 * page-loader trigger.
 */
package app.ui.infiniteloading

internal val NoOpCallback: () -> Unit = {}
