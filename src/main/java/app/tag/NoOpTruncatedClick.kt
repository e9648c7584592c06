/*
 * Click handler that does nothing; the preview's long-label tag uses it.
 */
package app.tag

internal object NoOpTruncatedClick : () -> Unit {
    override fun invoke() = Unit
}
